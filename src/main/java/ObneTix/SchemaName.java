package ObneTix;

/**
 * A schema name offered as a catalog entry.
 */
public class SchemaName extends CatalogInfo
{
    public SchemaName(String name)
    {
        super(name);
    }

    public static SchemaName[] fromNames(String[] names)
    {
        SchemaName[] result = new SchemaName[names.length];
        for (int i = 0; i < names.length; i++)
            result[i] = new SchemaName(names[i]);
        return result;
    }
}
