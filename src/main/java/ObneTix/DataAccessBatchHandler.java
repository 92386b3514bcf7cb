package ObneTix;

/**
 * The provider layer that hands batches to the connection's data access.
 */
public class DataAccessBatchHandler implements ProviderLayer, BatchHandler
{
    private DataAccess dataAccess;

    public DataAccessBatchHandler(DataAccess dataAccess)
    {
        this.dataAccess = dataAccess;
    }

    @Override
    public ProviderLayer getNextLayer()
    {
        return null;
    }

    @Override
    public void addBatch(StatementHandle handle, Rule rule) throws Exception
    {
        dataAccess.addBatch(handle, rule.getCommand());
    }

    @Override
    public void addBatchWithParams(StatementHandle handle, Rule rule, Results parameters) throws Exception
    {
        ParamList params = new ParamList();
        for (Item item : parameters)
            params.add(new Param(item.getValue()));
        dataAccess.addBatch(handle, rule.getCommand(), params);
    }

    @Override
    public void clearBatch() throws Exception
    {
        dataAccess.clearBatches();
    }

    @Override
    public int[] executeBatch() throws Exception
    {
        return dataAccess.getUpdateCounts();
    }

    @Override
    public int getUpdateCount(int index)
    {
        return dataAccess.getUpdateCount(index);
    }

    @Override
    public Exception getBatchException(int index)
    {
        return dataAccess.getUpdateError(index);
    }

    @Override
    public int getBatchSize()
    {
        return dataAccess.getUpdateTotal();
    }
}
