package ObneTix;

/**
 * Base of the catalog queries: a query result whose statement step comes from createStatement.
 * Rows are read with setRowIndex(-1) (runs the query), nextRow and getColumnValue.
 */
abstract class MetadataQueryBase extends AbstractQueryResult
{
    private Session session;

    protected MetadataQueryBase(String sql, Results results, int count, QueryExecutorImpl executor, Session session)
    {
        super(sql, results, count, executor, session);
        this.session = session;
    }

    protected Session getSession()
    {
        return session;
    }

    protected Object getSettings()
    {
        return getConnection().getSettings();
    }

    /**
     * The protocol step that sends this query and feeds its rows back.
     */
    protected abstract ParserContext createStatement(StatementType type, boolean expectNow, boolean doExec);

    @Override
    protected ProtocolContext buildStatement(StatementType type, boolean expectNow, boolean doExec)
        throws Exception
    {
        return createStatement(type, expectNow, doExec);
    }

    /**
     * A catalog query is sent in full each time it runs.
     */
    @Override
    protected boolean wasExecuted()
    {
        return false;
    }

    protected void setRowIndex(int mode)
        throws Exception
    {
        prepareFetch(mode);
    }

    protected Object getColumnValue(int index)
        throws Exception
    {
        return getRawValue(index);
    }
}
