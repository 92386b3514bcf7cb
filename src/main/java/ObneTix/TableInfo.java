package ObneTix;

import java.util.List;

/**
 * A table or view as listed by the catalog, with its type and remarks.
 */
public class TableInfo extends QualifiedName
{
    private String type;
    private String remarks;

    public TableInfo(String catalog, String schema, String name, String type, String label, String remarks,
            boolean system, List<String> properties)
    {
        super(catalog, schema, name);
        this.type = type;
        this.remarks = remarks;
    }

    public String getType() { return type; }
    public String getRemarks() { return remarks; }
}
