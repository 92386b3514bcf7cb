package ObneTix;

import java.util.List;

/**
 * A table or view as listed by the catalog, with its type, remarks and name/value properties such
 * as "IsUpdateable".
 */
public class TableInfo
{
    private String catalog;
    private String schema;
    private String name;
    private String type;
    private String label;
    private String remarks;
    private boolean system;
    private List<String> properties;

    public TableInfo(String catalog, String schema, String name, String type, String label, String remarks,
            boolean system, List<String> properties)
    {
        this.catalog = catalog;
        this.schema = schema;
        this.name = name;
        this.type = type;
        this.label = label;
        this.remarks = remarks;
        this.system = system;
        this.properties = properties;
    }

    public String getCatalog() { return catalog; }
    public String getSchema() { return schema; }
    public String getName() { return name; }
    public String getType() { return type; }
    public String getLabel() { return label; }
    public String getRemarks() { return remarks; }
    public boolean isSystem() { return system; }

    public String getProperty(String key)
    {
        for (int i = 0; properties != null && i + 1 < properties.size(); i += 2)
        {
            if (properties.get(i).equalsIgnoreCase(key))
                return properties.get(i + 1);
        }
        return null;
    }
}
