package ObneTix;

/**
 * Copies a table; the driver keeps no tables of its own, so it refuses.
 */
public final class TableCopier
{
    public static void copy(MetadataClient client, TableName from, TableName to) throws Exception
    {
        throw new SQLException("Sync", "Replication status tables are not supported by this driver.");
    }
}
