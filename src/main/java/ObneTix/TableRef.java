package ObneTix;

import java.util.Objects;

/**
 * Names one table; equal names are equal keys.
 */
public class TableRef
{
    private String catalog;
    private String schema;
    private String name;

    public TableRef(String catalog, String schema, String name)
    {
        this.catalog = catalog;
        this.schema = schema;
        this.name = name;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof TableRef))
            return false;
        TableRef t = (TableRef) o;
        return Objects.equals(catalog, t.catalog) && Objects.equals(schema, t.schema) && Objects.equals(name, t.name);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(catalog, schema, name);
    }
}
