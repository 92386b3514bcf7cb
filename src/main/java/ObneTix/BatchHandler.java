package ObneTix;

/**
 * Collects statements into a batch and runs them together.
 */
public interface BatchHandler
{
    void addBatch(StatementHandle handle, Rule rule) throws Exception;

    void addBatchWithParams(StatementHandle handle, Rule rule, Results parameters) throws Exception;

    void clearBatch() throws Exception;

    int[] executeBatch() throws Exception;

    int getUpdateCount(int index);

    Exception getBatchException(int index);

    int getBatchSize();
}
