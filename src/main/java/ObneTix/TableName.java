package ObneTix;

/**
 * A table's catalog, schema and name.
 */
public class TableName
{
    private String catalog;
    private String schema;
    private String name;

    public TableName(String catalog, String schema, String name)
    {
        this.catalog = catalog;
        this.schema = schema;
        this.name = name;
    }

    public String getCatalog() { return catalog; }
    public String getSchema() { return schema; }
    public String getName() { return name; }
}
