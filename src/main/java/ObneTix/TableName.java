package ObneTix;

/**
 * A table's catalog, schema and name.
 */
public class TableName extends QualifiedName
{
    public TableName(String catalog, String schema, String name)
    {
        super(catalog, schema, name);
    }
}
