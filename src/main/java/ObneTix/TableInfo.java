package ObneTix;

import java.util.List;

/**
 * A table or view as listed by the catalog, with its type and remarks.
 */
public class TableInfo
{
    private String catalog;
    private String schema;
    private String name;
    private String type;
    private String remarks;

    public TableInfo(String catalog, String schema, String name, String type, String label, String remarks,
            boolean system, List<String> properties)
    {
        this.catalog = catalog;
        this.schema = schema;
        this.name = name;
        this.type = type;
        this.remarks = remarks;
    }

    public String getCatalog() { return catalog; }
    public String getSchema() { return schema; }
    public String getName() { return name; }
    public String getType() { return type; }
    public String getRemarks() { return remarks; }
}
