/*
 * Wraps the connection's batch layer so batch work can be logged and summarised. The constructor
 * takes the first layer in the connection's chain that handles batches as the delegate; without
 * one, adds do nothing, executeBatch returns an empty array and the getters return 0 or null. Each
 * add prepares its SQL once, logs the query at level 4, forwards to the delegate and, at level 2,
 * records the operation's batch position and target table under its statement type. executeBatch
 * may switch auto-commit off around the delegate's run, commits or rolls back, logs a summary per
 * type and table, then clears the records.
 */
package ObneTix;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

public class BatchStatementLogger implements BatchHandler
{
    int batchIndex = 1;
    private DriverConnection connection;
    private DriverLogger logger;
    private BatchHandler delegate;
    private int logLevel;
    private boolean disableAutoCommit;
    /**
     * SQL texts already prepared by cacheQuery since the last clearBatch; the stored value is only
     * a marker.
     */
    private Hashtable<String, String> executedQueries;
    /**
     * Operations recorded at log level 2 or above, grouped by statement type; each entry holds the
     * operation's position in the delegate's batch and its target table.
     */
    private HashMap<StatementType, ArrayList<BatchOperation>> batchedOperations = new HashMap<StatementType, ArrayList<BatchOperation>>();

    private static Results emptyParams = new Results();

    public BatchStatementLogger(DriverConnection connection)
    {
        this.connection = connection;
        this.executedQueries = new Hashtable<String, String>();

        try
        {
            // A failed lookup is swallowed and leaves the delegate null, which turns every batch
            // call into a no-op.
            this.delegate = BatchStatementLogger.findBatchDelegate(connection);
        }
        catch (Exception ex)
        {
            // Ignore
        }

        // The DisableAutoCommitInBatch setting is read with the connection property of the same
        // name, defaulting to true, as its fallback value.
        this.disableAutoCommit = this.connection.getBooleanSetting("DisableAutoCommitInBatch", this.connection.getBooleanProperty(ConnectionProperty.DisableAutoCommitInBatch, true));
        this.logLevel = this.connection.getLogLevel();
        this.logger = this.connection.getLogger();

        if (this.logger != null && this.logLevel >= 2)
            this.batchedOperations = new HashMap<StatementType, ArrayList<BatchOperation>>();
    }

    /**
     * Must run after the delegate has added the operation: the batch size then already counts it,
     * so size minus one is its index, e.g. the third add gives size 3 and index 2. A null
     * statement records a null table, which the summary reports as UNKNOWN TABLE.
     */
    private void recordBatchOperation(Rule q) {
        int batchSize = delegate.getBatchSize();
        int batchIndex = batchSize - 1;

        StatementType type = q.getType();
        TableReference target = q.getStatement() == null ? null : q.getStatement().getTargetTable();
        if (!batchedOperations.containsKey(type)) {
            batchedOperations.put(type, new ArrayList<BatchOperation>());
        }

        ArrayList<BatchOperation> typeStatements = batchedOperations.get(type);
        typeStatements.add(new BatchOperation(batchIndex, target));
    }

    @Override
    public void addBatch(StatementHandle ps, Rule q) throws Exception
    {
        if (delegate != null)
        {
            // Prepares the SQL before the delegate sees it, at most once per distinct SQL text
            // until clearBatch.
            this.cacheQuery(q);

            if (logger != null && logLevel >= 4)
            {
                StringBuilder lstr = new StringBuilder();
                lstr.append("Executing general addbatch operation.");
                lstr.append(" Query:");
                lstr.append(q.getStatement() == null ? q.getSql() : q.getStatement().toString());
                lstr.append(".");
                connection.logMessage(lstr.toString(), 4);
            }

            delegate.addBatch(ps, q);

            if (logger != null && logLevel >= 2)
            {
                this.recordBatchOperation(q);
            }
        }
    }

    @Override
    public void addBatchWithParams(StatementHandle ps, Rule q, Results parameters) throws Exception
    {
        if (delegate != null)
        {
            this.cacheQuery(q);

            if (logger != null && logLevel >= 4)
            {
                StringBuilder lstr = new StringBuilder();
                lstr.append("Executing general addbatch operation.");
                lstr.append(" Query:");
                lstr.append(q.getStatement() == null ? q.getSql() : q.getStatement().toString());
                lstr.append(".");
                connection.logMessage(lstr.toString(), 4);
            }

            delegate.addBatchWithParams(ps, q, parameters);

            if (logger != null)
            {
                if (logLevel >= 4)
                {
                    StringBuilder lstr = new StringBuilder();
                    lstr.append("Inserted data. Parameters:");
                    // Builds a comma-separated list where null shows as [null] and the
                    // explicit-null marker as EXPLICIT_NULL, e.g. values 5 and null give "Inserted
                    // data. Parameters:5,[null]."
                    for (int i = 0; i < parameters.size(); i++)
                    {
                        if (i != 0)
                            lstr.append(",");
                        Object paramObj = parameters.get(i).getValue();
                        if (paramObj == null)
                            lstr.append("[null]");
                        else if (SpecialValues.EXPLICIT_NULL.equals(paramObj))
                            lstr.append("EXPLICIT_NULL");
                        else
                            lstr.append(paramObj);
                    }
                    lstr.append(".");
                    connection.logMessage(lstr.toString(), 4);
                }
                if (logLevel >= 2)
                    this.recordBatchOperation(q);
            }
        }
    }

    @Override
    public void clearBatch() throws Exception
    {
        // Emptying the prepared-SQL cache makes the next add of any SQL prepare it again.
        this.executedQueries.clear();
        if (delegate != null)
        {
            delegate.clearBatch();
        }
        if (batchedOperations != null)
            batchedOperations.clear();
    }

    @Override
    public int[] executeBatch() throws Exception
    {
        boolean changedAutocommit = false;
        try
        {
            // Auto-commit is switched off only when the option is on and the connection is
            // currently auto-committing, so the later restore returns the connection to its prior
            // mode.
            if (disableAutoCommit && shouldDisableAutoCommit())
            {
                changedAutocommit = setAutoCommit(false);
            }
        }
        catch (Exception ex)
        {
            // The failure is logged and the batch still runs; changedAutocommit stays false, so
            // neither the commit nor the restore happens.
            connection.logEvent(2, LogLevel.BATCH, ex.getMessage());
        }
        try
        {
            try
            {
                int[] result = new int[0];
                if (delegate != null)
                {
                    result = delegate.executeBatch();
                    // Commits only when this call turned auto-commit off; otherwise the
                    // connection's own commit mode applies.
                    if (changedAutocommit)
                        connection.commit();
                }
                if (logger != null && logLevel >= 2)
                {
                    // The summary must run here, before the finally block clears the recorded
                    // operations it reads.
                    this.logBatchSummary();
                }

                return result;
            }
            catch (Exception ex)
            {
                // Any failure, including one from the commit, rolls the connection back and is
                // rethrown as an SQLException whose state is derived from the original exception.
                connection.rollback();
                throw new SQLException("Batch", SqlStates.fromException(ex), ex);
            }
        } finally
        {
            if (batchedOperations != null)
                batchedOperations.clear();
            ++batchIndex;
            if (changedAutocommit)
            {
                setAutoCommit(true);
            }
        }
    }

    /**
     * Writes one line per statement type and table name. For each operation not yet processed, the
     * inner scan claims it and every later operation with the same table name, adding their update
     * counts and failures to the counters; e.g. UPDATE on A, B, A produces a line for A, then one
     * for B. Each failure is also logged on its own at level 1.
     */
    private void logBatchSummary()
    {
        for (Enumeration<StatementType> types = StringUtils.enumerateKeys(batchedOperations); types.hasMoreElements(); )
        {
            StatementType type = (StatementType)types.nextElement();
            ArrayList<BatchOperation> typeStatements = batchedOperations.get(type);
            boolean[] processed = new boolean[typeStatements.size()];
            int numOperations = 0;
            int numAffectedRows = 0;
            int errors = 0;
            String typeString = type.toString();
            for (int i = 0; i < typeStatements.size(); ++i)
            {
                if (processed[i])
                    continue;
                BatchOperation tableOps = typeStatements.get(i);
                // Operations without a target table are grouped under the name UNKNOWN TABLE.
                String tableName = tableOps.table == null ? "UNKNOWN TABLE" : tableOps.table.getName();
                for (int j = i; j < typeStatements.size(); ++j)
                {
                    if (processed[j])
                        continue;
                    tableOps = typeStatements.get(j);
                    String opTableName = tableOps.table == null ? "UNKNOWN TABLE" : tableOps.table.getName();
                    if (!opTableName.equals(tableName))
                        continue;

                    processed[j] = true;
                    ++numOperations;
                    // The batch index stored at add time is what the delegate uses to look up that
                    // operation's update count and exception.
                    numAffectedRows += this.getUpdateCount(tableOps.index);
                    if (this.getBatchException(tableOps.index) != null)
                    {
                        connection.logMessage("Executing batch failed. Error: " + StringUtils.describe(this.getBatchException(tableOps.index)), 1);
                        ++errors;
                    }
                }
                String logMsg = MessageFormatter.format("Executed batch {0} on [{1}]. Operations: {2}. Affected rows: {3}. Failures: {4}.", new Object[]{typeString, tableName, numOperations, numAffectedRows, errors});
                connection.logEvent(2, LogLevel.BATCH, logMsg);
            }
        }
    }

    /**
     * Returns 0 when there is no delegate; getBatchException and getBatchSize likewise fall back
     * to null and 0.
     */
    @Override
    public int getUpdateCount(int i)
    {
        if (delegate != null)
            return delegate.getUpdateCount(i);
        return 0;
    }

    @Override
    public Exception getBatchException(int i)
    {
        if (delegate != null)
            return delegate.getBatchException(i);
        return null;
    }

    @Override
    public int getBatchSize()
    {
        if (delegate != null)
            return delegate.getBatchSize();
        return 0;
    }

    /**
     * Walks the layer chain from the first layer and returns the first one that implements
     * BatchHandler, or null when the chain ends without one.
     */
    private static BatchHandler findBatchDelegate(DriverConnection connection) throws Exception
    {
        BatchHandler result = null;
        ProviderLayer current = connection.getFirstLayer();
        while (result == null && current != null)
        {
            if (current instanceof BatchHandler)
                result = (BatchHandler)current;
            else
                current = current.getNextLayer();
        }
        return result;
    }

    /**
     * True only when the connection is currently auto-committing, so there is something to restore
     * afterwards.
     */
    private boolean shouldDisableAutoCommit() throws Exception
    {
        return this.connection.getAutoCommit();
    }

    /**
     * Returns true only when the call completes; a failure throws instead, so the caller's changed
     * flag is set only after the mode was set.
     */
    private boolean setAutoCommit(boolean autoCommit) throws Exception
    {
        this.connection.setAutoCommit(autoCommit);
        return true;
    }

    /**
     * Skips null rules and rules with no SQL. Otherwise the rule is prepared against the
     * connection only the first time its SQL text is seen; the text is recorded after preparing,
     * so a failed preparation is tried again on the next add.
     */
    private void cacheQuery(Rule q) throws Exception
    {
        if (q != null && q.getSql() != null)
        {
            if (this.executedQueries.containsKey(q.getSql()))
                return;

            QueryPreparer.prepare(q, connection);
            this.executedQueries.put(q.getSql(), "true");
        }
    }
}
