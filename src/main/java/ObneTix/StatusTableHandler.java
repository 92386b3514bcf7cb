package ObneTix;

/**
 * One layout (version) of the replication status table. This driver replicates nothing, so no
 * layout is recognised in a database and the table operations are refused.
 */
public abstract class StatusTableHandler
{
    private int version;

    protected StatusTableHandler(int version)
    {
        this.version = version;
    }

    public boolean isLatestVersion()
    {
        return version == 4;
    }

    /** No status table layout is known, so no table matches. */
    public boolean matchesColumns(ColumnInfo[] columns)
    {
        return false;
    }

    public abstract StatusTableHandler create();

    public StatusTableHandler bind(RedshiftConfig connection, MetadataClient client, TableName table, SyncConfig config)
    {
        StatusTableHandler handler = create();
        return handler;
    }

    private SQLException unsupported()
    {
        return new SQLException("Sync", "Replication status tables are not supported by this driver.");
    }

    public SyncStatus readStatus(SyncOperation operation, String catalog, String schema) throws Exception
    {
        throw unsupported();
    }

    public void dropTable() throws Exception
    {
        throw unsupported();
    }

    public void createTable() throws Exception
    {
        throw unsupported();
    }

    public void insertStatus(SyncStatus status) throws Exception
    {
        throw unsupported();
    }

    public void updateStatus(SyncStatus status) throws Exception
    {
        throw unsupported();
    }
}
