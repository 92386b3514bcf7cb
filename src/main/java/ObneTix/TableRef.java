/*
 * Gives table references value equality over catalog, schema and name, so TableColumnLoader's map
 * treats every column of one table as one key.
 */
package ObneTix;

import java.util.Objects;

/**
 * Names one table; equal names are equal keys.
 */
public class TableRef extends QualifiedName
{
    public TableRef(String catalog, String schema, String name)
    {
        super(catalog, schema, name);
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof TableRef))
            return false;
        TableRef t = (TableRef) o;
        // Objects.equals lets null parts match, so two references without a catalog are equal.
        return Objects.equals(getCatalog(), t.getCatalog()) && Objects.equals(getSchema(), t.getSchema())
                && Objects.equals(getName(), t.getName());
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(getCatalog(), getSchema(), getName());
    }
}
