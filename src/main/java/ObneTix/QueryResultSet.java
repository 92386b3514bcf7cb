/*
 * Gives the catalog base class's fetch, row, value, parsing and filter-building methods a second
 * set of names. Every method here forwards its arguments unchanged and returns what the base
 * method returns, so the behaviour, defaults and exceptions all come from RedshiftSqlBase.
 */
package ObneTix;

/**
 * The catalog query base under the names ColumnsResultSet uses.
 */
abstract class QueryResultSet extends RedshiftSqlBase
{
    protected QueryResultSet(String sql, QueryExecutorImpl executor)
    {
        super(sql, executor);
    }

    protected void execute(int mode)
        throws Exception
    {
        prepareFetch(mode);
    }

    public boolean next()
        throws Exception
    {
        return nextRow();
    }

    public Object getValue(int index)
        throws Exception
    {
        return getRawValue(index);
    }

    protected static int toInt(String value, int defaultValue)
        throws ValueFormatException
    {
        return parseIntOrDefault(value, defaultValue);
    }

    protected static boolean toBoolean(String value, boolean defaultValue)
        throws ValueFormatException
    {
        return parseBoolOrDefault(value, defaultValue);
    }

    protected static StringBuilder appendPattern(StringBuilder sb, String columnName, String predicate, String valuePrefix)
    {
        // The column name, predicate and value prefix are passed on in the same order, and the
        // builder returned is the one appendCoalesceCondition returns.
        return appendCoalesceCondition(sb, columnName, predicate, valuePrefix);
    }

    protected static StringBuilder appendDefaultFilter(StringBuilder sb, String namespaceColumnName)
    {
        return appendSystemSchemaFilter(sb, namespaceColumnName);
    }
}
