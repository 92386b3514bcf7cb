/*
 * Base class for query results that can also answer callable-statement style requests for output
 * values, parameters and a return value. It keeps the SQL text, the results object, a declared
 * column count and the session that runs the query. Statement and portal names are created lazily
 * from connection ids, and row reading is limited by the session's row limit. After columnInfos is
 * set, buildColumnCache converts the current row into a lowercased name-to-value table, and
 * getOutputValue reads from that table. runSql adds one-row pseudo columns for status messages or
 * errors when the result has no columns of its own.
 */
package ObneTix;

import java.util.Hashtable;
import java.util.List;
import java.util.regex.Pattern;

abstract class AbstractQueryResult extends AbstractResultSet
    implements CallableResult
{

    protected AbstractQueryResult(String sql, QueryExecutorImpl dml, Session session1)
    {
        this(sql, null, 0, dml, session1);
    }

    protected AbstractQueryResult(String sql, Results results, int count, QueryExecutorImpl dml, 
            Session session1)
    {
        super(dml);
        queryText = sql;
        this.results = results;
        columnCount = count;
        session = session1;
    }

    /**
     * Builds the cache only once, and only after setColumnInfo has supplied parameter info. If no
     * row has been read yet, it peeks one first so that convertValue has data. Names are
     * lowercased, so two columns whose names differ only in case leave just the later one in the
     * table.
     */
    private void buildColumnCache()
        throws Exception
    {
        if (columnInfos != null && columnCache == null)
        {
            if (!columnsLoaded)
                peekRow();
            columnCache = new Hashtable<>();
            for (ColumnDescriptor column : getColumns())
            {
                Object value = convertValue(column.getOrdinal(), column.getDataType());
                columnCache.put(column.getName().toLowerCase(), new ColumnEntry(value, column.getDataType()));
            }
        }
    }

    /**
     * Returns the current name, which may be null. A name such as "ST7" is created only when
     * create is true, no name exists yet and the connection uses named statements.
     */
    protected String statementName(boolean create)
    {
        if (statementName == null && create && getConnection().usesNamedStatements())
            statementName = (new StringBuilder()).append("ST").append(getConnection().nextId()).toString();
        return statementName;
    }

    /**
     * Doubles each double quote, so a"b becomes a""b; other characters are kept as they are.
     */
    protected static String escapeQuotes(String text)
    {
        return text.replace("\"", "\"\"");
    }

    /**
     * Works like statementName, but a name such as "P3" is created only while the connection's
     * transaction state is InBlock.
     */
    protected String portalName(boolean create)
    {
        if (portalName == null && create && getConnection().getTransactionState() == TransactionMode.InBlock)
            portalName = (new StringBuilder()).append("P").append(getConnection().nextId()).toString();
        return portalName;
    }

    protected void setQueryText(String text)
    {
        queryText = text;
    }

    protected String queryText()
    {
        return queryText;
    }

    protected Results results()
    {
        return results;
    }

    protected int declaredColumnCount()
    {
        return columnCount;
    }

    /**
     * When no table is given, the cache is built from the current row. It is not rebuilt if a
     * cache already exists, because buildColumnCache returns early once columnCache is set.
     */
    protected void setColumnInfo(List<ParameterInfo> list, Hashtable<String, ColumnEntry> hashtable)
        throws Exception
    {
        columnInfos = list;
        if (hashtable == null)
            buildColumnCache();
        else
            columnCache = hashtable;
    }

    protected Hashtable<String, ColumnEntry> columnCache()
    {
        return columnCache;
    }

    @Override
    public boolean supportsReverse()
    {
        // Only sessions in TestConnection mode report reverse support.
        return session.getMode() == ExecutionMode.TestConnection;
    }

    @Override
    protected boolean peekRow()
        throws Exception
    {
        // The flag tells buildColumnCache that a row is already loaded, so it does not peek again.
        columnsLoaded = true;
        return super.peekRow();
    }

    @Override
    public boolean nextRow()
        throws Exception
    {
        columnsLoaded = true;
        // hasRowsLeft is checked first, so super.nextRow is never called once the session is null
        // or has hit the connection's row limit.
        return hasRowsLeft() && super.nextRow();
    }

    protected boolean hasRowsLeft()
    {
        // With no session this reports no rows, which also ends nextRow.
        return session != null && session.hasMoreRows(getConnection().getSettings().getRowLimit());
    }

    @Override
    protected boolean isInterrupted()
    {
        return session != null && session.isCancelled();
    }

    @Override
    protected void bindParams(long values[])
        throws Exception
    {
    }

    @Override
    protected int[] computePrecisions()
    {
        return null;
    }

    /**
     * Runs only when the result has no columns yet. It makes one text column per message part
     * under tableName: the first takes firstColumn, and later ones are "Tip1", "Tip2" and so on.
     * Three parts with "Operation" give Operation, Tip1, Tip2. All flags stay zero.
     */
    private void ensureColumns(String messages[], String tableName, String firstColumn)
        throws Exception
    {
        if (getColumns() == null)
        {
            ColumnInfo columns[] = new ColumnInfo[messages.length];
            short flags[] = new short[messages.length];
            for (int i = 0; i < messages.length; i++)
            {
                String columnName = i != 0 ? (new StringBuilder()).append("Tip").append(i).toString() : firstColumn;
                columns[i] = new ColumnInfo(i, "", "", tableName, tableName, columnName, columnName, 12, 0, 100, 0, 0, false, false, false, false, false, false, false, "", "", null);
            }

            setColumns(createColumns(columns, true), flags);
        }
    }

    // the last message part, when numeric, is the affected row count
    private int parseRowCount(String parts[], int defaultCount)
    {
        // Example: parts {"INSERT","0","5"} give 5; {"SELECT"} or a non-numeric last part keeps
        // defaultCount. A digit string too large for an int makes parseInt throw, and runSql
        // catches that and returns 0.
        if (parts.length > 1)
        {
            String last = parts[parts.length - 1];
            if (Pattern.compile("\\d+").matcher(last).matches())
                defaultCount = Integer.parseInt(parts[parts.length - 1]);
        }
        return defaultCount;
    }

    @Override
    protected int runSql(String parts[], String error)
    {
        try
        {
            if (parts != null)
            {
                // A buffered result returns -1 before any pseudo columns are added.
                if (isBuffered())
                    return -1;
                ensureColumns(parts, "pseudo", "Operation");
                return parseRowCount(parts, 0);
            }
            // An error with no message parts becomes a single "Error" column.
            if (error != null)
            {
                ensureColumns(new String[] {
                    error
                }, "pseudo", "Error");
                return 0;
            }
            // With neither parts nor error, an empty column set is still installed so that later
            // column access has something to read.
            if (getColumns() == null)
                setColumns(createColumns(new ColumnInfo[0], true), new short[0]);
        }
        catch (Exception exception)
        {
            return 0;
        }
        return 0;
    }

    @Override
    protected int countRows()
    {
        return -1;
    }

    @Override
    protected void fetchRow(boolean flag)
        throws Exception
    {
        // Only a true flag releases the named statement. Clearing the name lets the next
        // statementName(true) create a fresh one.
        if (!flag)
            return;
        getConnection().closeQueryIfNamed(statementName, this);
        statementName = null;
    }

    @Override
    public ParameterInfo[] getParameters()
    {
        // Returns an empty array, not null, before setColumnInfo has been called.
        return columnInfos == null ? new ParameterInfo[0] : columnInfos.toArray(new ParameterInfo[columnInfos.size()]);
    }

    @Override
    public Object getOutputValue(String name, int type)
        throws Exception
    {
        // Gives null for a null or empty name, for a missing cache or for an unknown name. The
        // lookup is lowercased to match the keys in buildColumnCache.
        if (StringUtils.isNullOrEmpty(name))
            return null;
        if (columnCache == null)
            return null;
        ColumnEntry entry = null;
        String key = name.toLowerCase();
        if (columnCache.containsKey(key))
            entry = columnCache.get(key);
        return entry != null ? entry.getValue() : null;
    }

    @Override
    public boolean hasOutputValues()
    {
        return true;
    }

    @Override
    public Object getReturnValue(int type)
        throws Exception
    {
        // Reads column 0: type 2000 returns the raw object, and any other type goes through
        // convertValue.
        return type != 2000 ? convertValue(0, type) : getObject(0);
    }

    @Override
    protected String getQueryText()
    {
        return session.getSql();
    }

    @Override
    protected String getCommandStatus()
    {
        return session.getCommandStatus();
    }

    @Override
    protected int getMaxRows()
    {
        return session.getMaxRows();
    }

    @Override
    protected ParserContext buildSequence(boolean flag, boolean flag1) throws Exception
    {
        return null;
    }

    @Override
    protected void closeCursor()
        throws Exception
    {
    }

    private String queryText;
    private Results results;
    private int columnCount;
    private String statementName;
    private String portalName;
    /**
     * Set by peekRow and nextRow. buildColumnCache uses it to decide whether it must peek a row
     * first.
     */
    private boolean columnsLoaded;
    /**
     * Lowercased column name mapped to that column's converted value from the row that was current
     * when the cache was built.
     */
    private Hashtable<String, ColumnEntry> columnCache;
    private List<ParameterInfo> columnInfos;
    private Session session;

    /**
     * The value is boxed in an entry so the Hashtable can hold it, because Hashtable itself does
     * not accept null values.
     */
    static class ColumnEntry
    {

        public Object getValue()
        {
            return value;
        }

        private Object value;
        /**
         * Receives the second constructor argument, which buildColumnCache passes as the column's
         * data type.
         */
        private int position;

        public ColumnEntry(Object obj, int i)
        {
            position = i;
            value = obj;
        }
    }

}
