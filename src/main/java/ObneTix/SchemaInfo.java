/*
 * Holds a schema's catalog and name, set once in the constructor and only read afterwards.
 */
package ObneTix;

/**
 * A schema of a database.
 */
public class SchemaInfo
{
    private String catalog;
    private String name;

    public SchemaInfo(String catalog, String name)
    {
        this.catalog = catalog;
        this.name = name;
    }

    public String getCatalog()
    {
        return catalog;
    }

    public String getName()
    {
        return name;
    }
}
