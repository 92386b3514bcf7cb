/*
 * Answers JDBC catalog questions by asking the data access, or a ProcedureLoader on its executor,
 * for table, schema, column, key, index and routine descriptions, then shaping them into rows.
 * Each catalog method follows the same path. catalogMatches drops any catalog other than the
 * connected one. exactName turns a JDBC pattern into an exact name, or null, for the query.
 * matches filters the returned objects by the original pattern. The rows are filled as Object
 * arrays in the order of a column descriptor array and sorted. resultSet then builds a
 * CachedRowSet from them and wraps it with readOnly. The capability methods return fixed values.
 */
package ObneTix;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.sql.rowset.RowSetProvider;

/**
 * The connection's java.sql.DatabaseMetaData. Catalog calls go to the connection's data access
 * (and its executor), whose queries match exact names: a JDBC pattern is sent as its name when it
 * holds no wildcard, and is otherwise matched here on the rows that come back. Results are
 * read-only in-memory result sets.
 */
public class RedshiftDatabaseMetaData implements DatabaseMetaData
{
    /**
     * Column descriptors for getTables. The part before a colon is the column name, and a suffix
     * picks the column type as resultSet reads it; no suffix means VARCHAR. Every row array built
     * for one of these lists must have exactly one value per descriptor, in the same order.
     */
    private static final String[] TABLE_COLUMNS = { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "TABLE_TYPE", "REMARKS",
            "TYPE_CAT", "TYPE_SCHEM", "TYPE_NAME", "SELF_REFERENCING_COL_NAME", "REF_GENERATION" };
    /**
     * The 24 getColumns columns. The getColumns row array fills them by position, so adding or
     * moving a descriptor means changing that row to match.
     */
    private static final String[] COLUMN_COLUMNS = { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME",
            "DATA_TYPE:I", "TYPE_NAME", "COLUMN_SIZE:I", "BUFFER_LENGTH:I", "DECIMAL_DIGITS:I", "NUM_PREC_RADIX:I",
            "NULLABLE:I", "REMARKS", "COLUMN_DEF", "SQL_DATA_TYPE:I", "SQL_DATETIME_SUB:I", "CHAR_OCTET_LENGTH:I",
            "ORDINAL_POSITION:I", "IS_NULLABLE", "SCOPE_CATALOG", "SCOPE_SCHEMA", "SCOPE_TABLE", "SOURCE_DATA_TYPE:S",
            "IS_AUTOINCREMENT", "IS_GENERATEDCOLUMN" };
    /**
     * KEY_SEQ is marked :S, so the int that keySequence returns becomes a short only inside
     * resultSet. getPrimaryKeys sorts its rows while that value is still an Integer.
     */
    private static final String[] KEY_COLUMNS = { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "KEY_SEQ:S",
            "PK_NAME" };
    /**
     * Foreign-key columns, in the order foreignKeys fills them from a ForeignKeyInfo. resultSet
     * turns KEY_SEQ, the two rules and DEFERRABILITY into shorts.
     */
    private static final String[] FOREIGN_KEY_COLUMNS = { "PKTABLE_CAT", "PKTABLE_SCHEM", "PKTABLE_NAME",
            "PKCOLUMN_NAME", "FKTABLE_CAT", "FKTABLE_SCHEM", "FKTABLE_NAME", "FKCOLUMN_NAME", "KEY_SEQ:S",
            "UPDATE_RULE:S", "DELETE_RULE:S", "FK_NAME", "PK_NAME", "DEFERRABILITY:S" };
    /**
     * CARDINALITY and PAGES are :L, so resultSet turns the int 0 that getIndexInfo puts there into
     * a long 0. NON_UNIQUE is :B, so its value must already be a Boolean.
     */
    private static final String[] INDEX_COLUMNS = { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "NON_UNIQUE:B",
            "INDEX_QUALIFIER", "INDEX_NAME", "TYPE:S", "ORDINAL_POSITION:S", "COLUMN_NAME", "ASC_OR_DESC",
            "CARDINALITY:L", "PAGES:L", "FILTER_CONDITION" };
    /**
     * PROCEDURE_TYPE receives the int constant procedureNoResult, which resultSet narrows to a
     * short because of the :S marker.
     */
    private static final String[] PROCEDURE_COLUMNS = { "PROCEDURE_CAT", "PROCEDURE_SCHEM", "PROCEDURE_NAME",
            "RESERVED1", "RESERVED2", "RESERVED3", "REMARKS", "PROCEDURE_TYPE:S", "SPECIFIC_NAME" };
    /**
     * The 20 columns that getProcedureColumns fills. Columns that get no value from the parameter
     * stay null.
     */
    private static final String[] PROCEDURE_COLUMN_COLUMNS = { "PROCEDURE_CAT", "PROCEDURE_SCHEM", "PROCEDURE_NAME",
            "COLUMN_NAME", "COLUMN_TYPE:S", "DATA_TYPE:I", "TYPE_NAME", "PRECISION:I", "LENGTH:I", "SCALE:S",
            "RADIX:S", "NULLABLE:S", "REMARKS", "COLUMN_DEF", "SQL_DATA_TYPE:I", "SQL_DATETIME_SUB:I",
            "CHAR_OCTET_LENGTH:I", "ORDINAL_POSITION:I", "IS_NULLABLE", "SPECIFIC_NAME" };
    /**
     * FUNCTION_TYPE is :S and receives either functionReturnsTable or functionNoTable.
     */
    private static final String[] FUNCTION_COLUMNS = { "FUNCTION_CAT", "FUNCTION_SCHEM", "FUNCTION_NAME", "REMARKS",
            "FUNCTION_TYPE:S", "SPECIFIC_NAME" };
    /**
     * This layout lacks COLUMN_DEF, SQL_DATA_TYPE and SQL_DATETIME_SUB, so getFunctionColumns puts
     * fewer nulls in its rows than getProcedureColumns does.
     */
    private static final String[] FUNCTION_COLUMN_COLUMNS = { "FUNCTION_CAT", "FUNCTION_SCHEM", "FUNCTION_NAME",
            "COLUMN_NAME", "COLUMN_TYPE:S", "DATA_TYPE:I", "TYPE_NAME", "PRECISION:I", "LENGTH:I", "SCALE:S",
            "RADIX:S", "NULLABLE:S", "REMARKS", "CHAR_OCTET_LENGTH:I", "ORDINAL_POSITION:I", "IS_NULLABLE",
            "SPECIFIC_NAME" };
    /**
     * getTypeInfo fills these 18 columns. MINIMUM_SCALE and MAXIMUM_SCALE are :S, so their values
     * 0 and 1000 come out as shorts.
     */
    private static final String[] TYPE_INFO_COLUMNS = { "TYPE_NAME", "DATA_TYPE:I", "PRECISION:I", "LITERAL_PREFIX",
            "LITERAL_SUFFIX", "CREATE_PARAMS", "NULLABLE:S", "CASE_SENSITIVE:B", "SEARCHABLE:S",
            "UNSIGNED_ATTRIBUTE:B", "FIXED_PREC_SCALE:B", "AUTO_INCREMENT:B", "LOCAL_TYPE_NAME", "MINIMUM_SCALE:S",
            "MAXIMUM_SCALE:S", "SQL_DATA_TYPE:I", "SQL_DATETIME_SUB:I", "NUM_PREC_RADIX:I" };

    /**
     * The JDBC connection that getConnection returns and that isReadOnly asks. No catalog query
     * goes through it.
     */
    private Connection connection;
    /**
     * Source of every catalog lookup and of the executor used for server facts.
     */
    private PgsqlDataAccess dataAccess;
    /**
     * Returned unchanged by getURL.
     */
    private String url;

    public RedshiftDatabaseMetaData(Connection connection, PgsqlDataAccess dataAccess, String url)
    {
        this.connection = connection;
        this.dataAccess = dataAccess;
        this.url = url;
    }

    /**
     * Asks the data access for its executor on every call instead of keeping one. Any failure is
     * turned into an SQLException, so callers see JDBC's exception type.
     */
    private QueryExecutorImpl executor() throws SQLException
    {
        try
        {
            return dataAccess.getConnection();
        }
        catch (Exception e)
        {
            throw toSqlException(e);
        }
    }

    private static SQLException toSqlException(Exception e)
    {
        // An SQLException passes through as it is. Any other exception is wrapped, keeping its
        // message and itself as the cause.
        return e instanceof SQLException ? (SQLException) e : new SQLException(e.getMessage(), e);
    }

    /**
     * A pattern without wildcards is a name and goes to the query as it is (escapes removed);
     * one with wildcards, or none, goes as null and is matched on the rows.
     */
    private static String exactName(String pattern)
    {
        // An empty pattern is handled the same way as a null one.
        if (pattern == null || pattern.isEmpty())
            return null;
        StringBuilder name = new StringBuilder();
        // Walks the pattern once. A backslash makes the next character literal, and an unescaped %
        // or _ means the pattern is a real pattern. For example, sales gives sales, my\_tab gives
        // my_tab, and my_tab gives null. A backslash at the very end has no next character, so it
        // is kept as it is.
        for (int i = 0; i < pattern.length(); i++)
        {
            char c = pattern.charAt(i);
            if (c == '\\' && i + 1 < pattern.length())
                name.append(pattern.charAt(++i));
            else if (c == '%' || c == '_')
                return null;
            else
                name.append(c);
        }
        return name.toString();
    }

    private static boolean matches(String pattern, String value)
    {
        // A null pattern accepts every value. A null value is matched as the empty string, so the
        // pattern matcher never sees null.
        return pattern == null || StringUtils.matchesPattern(pattern, value == null ? "" : value);
    }

    /**
     * An empty catalog selects objects without a catalog, which this server does not have; null
     * selects all; any other catalog must be the connected database.
     */
    private boolean catalogMatches(String catalog) throws SQLException
    {
        // This check needs the executor to learn the connected database, so it can throw when the
        // executor cannot be obtained.
        return catalog == null || catalog.equals(executor().getDatabase());
    }

    /**
     * An in-memory result set. Column names may end in :I (int), :S (short), :L (long) or :B
     * (boolean); others are strings.
     */
    private static ResultSet resultSet(String[] columns, List<Object[]> rows) throws SQLException
    {
        CachedRowSet rs = RowSetProvider.newFactory().createCachedRowSet();
        RowSetMetaDataImpl md = new RowSetMetaDataImpl();
        // The metadata is built from the descriptors alone, so the column count and types exist
        // even when rows is empty.
        md.setColumnCount(columns.length);
        for (int i = 0; i < columns.length; i++)
        {
            String[] parts = columns[i].split(":");
            int type = parts.length == 1 ? Types.VARCHAR : parts[1].equals("I") ? Types.INTEGER
                    : parts[1].equals("S") ? Types.SMALLINT : parts[1].equals("L") ? Types.BIGINT : Types.BOOLEAN;
            md.setColumnName(i + 1, parts[0]);
            md.setColumnLabel(i + 1, parts[0]);
            md.setColumnType(i + 1, type);
            // The type name and display size follow from the type chosen above: varchar with 128,
            // int4, int2 or int8 with 20, and bool with 5.
            md.setColumnTypeName(i + 1, type == Types.VARCHAR ? "varchar" : type == Types.INTEGER ? "int4"
                    : type == Types.SMALLINT ? "int2" : type == Types.BIGINT ? "int8" : "bool");
            // Every column is declared nullable, because the rows hold null in many columns.
            md.setNullable(i + 1, ResultSetMetaData.columnNullable);
            md.setColumnDisplaySize(i + 1, type == Types.VARCHAR ? 128 : type == Types.BOOLEAN ? 5 : 20);
        }
        rs.setMetaData(md);
        // Each inserted row goes before the rows inserted earlier, so the rows go in from the last.
        for (int r = rows.size() - 1; r >= 0; r--)
        {
            Object[] row = rows.get(r);
            // Each row is built on the row set's insert row and added with insertRow.
            // moveToCurrentRow then leaves the insert row before the next row starts.
            rs.moveToInsertRow();
            for (int i = 0; i < columns.length; i++)
            {
                Object value = row[i];
                if (value != null && columns[i].endsWith(":S"))
                    value = ((Number) value).shortValue();
                else if (value != null && columns[i].endsWith(":L"))
                    value = ((Number) value).longValue();
                // A null goes in through updateNull, so the column reads back as SQL NULL.
                if (value == null)
                    rs.updateNull(i + 1);
                else
                    rs.updateObject(i + 1, value);
            }
            rs.insertRow();
            rs.moveToCurrentRow();
        }
        // The row set is marked read-only after filling. beforeFirst then puts the cursor before
        // the first row, so the caller's first next() returns the first row, or false when rows
        // was empty.
        rs.setReadOnly(true);
        rs.beforeFirst();
        return readOnly(rs);
    }

    /**
     * The rows as a plain read-only ResultSet. The JDK's CachedRowSet refuses isClosed, which
     * clients call, fails a next() after the last row, and reports the rows it was filled with as
     * inserted ones; so closing and the end are tracked here, no row counts as inserted, updated or
     * deleted, and every other call goes to the rows.
     */
    private static ResultSet readOnly(CachedRowSet rows)
    {
        // One-element arrays hold the closed and ended flags so that the handler lambda can change
        // them. Each result set gets its own pair of flags.
        boolean[] closed = new boolean[1];
        boolean[] ended = new boolean[1];
        // Every ResultSet call a client makes reaches this handler. Calls it does not answer
        // itself are invoked on the CachedRowSet with the same arguments.
        return (ResultSet) Proxy.newProxyInstance(ResultSet.class.getClassLoader(), new Class<?>[] { ResultSet.class },
                (proxy, method, args) -> {
                    switch (method.getName())
                    {
                        case "isClosed":
                            return closed[0];
                        case "next":
                            // CachedRowSet fails a next() after the end; JDBC keeps returning false.
                            if (!ended[0] && !rows.next())
                                ended[0] = true;
                            return !ended[0];
                        // Rewinding clears the end flag and then goes on to the row set, so the
                        // next call to next() starts again from the first row.
                        case "beforeFirst":
                            ended[0] = false;
                            break;
                        case "rowInserted":
                        case "rowUpdated":
                        case "rowDeleted":
                            return false;
                        // Closing only sets the flag that isClosed reports and then returns. The
                        // row set itself is not closed, and later calls other than isClosed still
                        // go to it.
                        case "close":
                            closed[0] = true;
                            return null;
                        case "unwrap":
                            // Unwrapping to an interface the proxy implements, such as ResultSet,
                            // returns the proxy. Any other class is passed on to the row set.
                            if (((Class<?>) args[0]).isInstance(proxy))
                                return proxy;
                            break;
                        case "isWrapperFor":
                            return ((Class<?>) args[0]).isInstance(proxy);
                        // Identity-based hashCode and equals keep the proxy usable as a map key
                        // and equal only to itself, without invoking the row set's own versions.
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            break;
                    }
                    try
                    {
                        // For methods with no parameters, args is null, which Method.invoke
                        // accepts.
                        return method.invoke(rows, args);
                    }
                    catch (InvocationTargetException e)
                    {
                        // The exception the row set itself raised, such as an SQLException, is
                        // rethrown instead of the reflective wrapper.
                        throw e.getCause();
                    }
                });
    }

    private static boolean isNumeric(int sqlType)
    {
        // The eight numeric types listed here decide precision, scale, radix and quoting in
        // getColumns and getTypeInfo. TINYINT, BIT and BOOLEAN are not among them.
        switch (sqlType)
        {
            case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT: case Types.REAL: case Types.FLOAT:
            case Types.DOUBLE: case Types.NUMERIC: case Types.DECIMAL:
                return true;
            default:
                return false;
        }
    }

    private TableInfo[] tables(String catalog, String schemaPattern, String tableNamePattern, String[] types)
        throws SQLException
    {
        // A catalog other than the connected database returns no tables and sends no query.
        if (!catalogMatches(catalog))
            return new TableInfo[0];
        try
        {
            // The schema and table patterns reach the query only as exact names or null. The types
            // array is passed on as given.
            return dataAccess.getTables(catalog, exactName(schemaPattern), exactName(tableNamePattern), types);
        }
        catch (Exception e)
        {
            throw toSqlException(e);
        }
    }

    @Override
    public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types)
        throws SQLException
    {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (TableInfo t : tables(catalog, schemaPattern, tableNamePattern, types))
        {
            // The patterns are applied again here, because exactName sent null for any wildcard
            // pattern, so the query may have returned names that the pattern does not accept.
            if (!matches(schemaPattern, t.getSchema()) || !matches(tableNamePattern, t.getName()))
                continue;
            // When a types array is given, only tables whose type StringUtils.contains finds in it
            // are kept. A null array keeps every type.
            if (types != null && !StringUtils.contains(types, t.getType(), true))
                continue;
            rows.add(new Object[] { t.getCatalog(), t.getSchema(), t.getName(), t.getType(), t.getRemarks(), null,
                    null, null, null, null });
        }
        // Rows are ordered by TABLE_TYPE, then TABLE_SCHEM, then TABLE_NAME, compared as one
        // joined string, so a TABLE in any schema sorts before any VIEW. A null schema is joined
        // as the text null.
        rows.sort((a, b) -> (a[3] + "." + a[1] + "." + a[2]).compareTo(b[3] + "." + b[1] + "." + b[2]));
        return resultSet(TABLE_COLUMNS, rows);
    }

    @Override
    public ResultSet getTableTypes() throws SQLException
    {
        List<Object[]> rows = new ArrayList<Object[]>();
        // The three table types this class reports, already in alphabetical order.
        for (String type : new String[] { "LOCAL TEMPORARY", "TABLE", "VIEW" })
            rows.add(new Object[] { type });
        return resultSet(new String[] { "TABLE_TYPE" }, rows);
    }

    @Override
    public ResultSet getCatalogs() throws SQLException
    {
        // Schemas of every catalog are read. The set keeps each catalog name once, in the order it
        // was first seen, so TABLE_CAT lists each catalog that has at least one schema.
        Set<String> catalogs = new LinkedHashSet<String>();
        try
        {
            for (SchemaInfo s : dataAccess.getSchemas(null))
                catalogs.add(s.getCatalog());
        }
        catch (Exception e)
        {
            throw toSqlException(e);
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        for (String c : catalogs)
            rows.add(new Object[] { c });
        return resultSet(new String[] { "TABLE_CAT" }, rows);
    }

    @Override
    public ResultSet getSchemas() throws SQLException
    {
        // A null catalog and a null pattern keep every schema the data access returns.
        return getSchemas(null, null);
    }

    @Override
    public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException
    {
        List<Object[]> rows = new ArrayList<Object[]>();
        try
        {
            // A catalog that does not match leaves the result empty without asking the data
            // access.
            if (catalogMatches(catalog))
            {
                for (SchemaInfo s : dataAccess.getSchemas(catalog))
                {
                    if (matches(schemaPattern, s.getName()))
                        rows.add(new Object[] { s.getName(), s.getCatalog() });
                }
            }
        }
        catch (Exception e)
        {
            throw toSqlException(e);
        }
        return resultSet(new String[] { "TABLE_SCHEM", "TABLE_CATALOG" }, rows);
    }

    /**
     * The columns of the tables and views that getTables lists, in table and ordinal order.
     */
    private List<ColumnInfo> columns(String catalog, String schemaPattern, String tableNamePattern,
            String columnNamePattern) throws SQLException
    {
        // The tables that tables() returns for the same catalog and patterns, of every type,
        // become the allowed set. A column belongs to the result only if its table is in this set.
        Set<TableRef> tables = new LinkedHashSet<TableRef>();
        for (TableInfo t : tables(catalog, schemaPattern, tableNamePattern, null))
            tables.add(new TableRef(t.getCatalog(), t.getSchema(), t.getName()));
        List<ColumnInfo> result = new ArrayList<ColumnInfo>();
        // With no matching table, the column query is skipped entirely.
        if (tables.isEmpty())
            return result;
        try
        {
            // Like the table query, the column query gets exact names or null, so the patterns are
            // checked again on each column.
            for (ColumnInfo c : dataAccess.getAllColumns(catalog, exactName(schemaPattern), exactName(tableNamePattern)))
            {
                if (tables.contains(new TableRef(c.getCatalog(), c.getSchema(), c.getTable()))
                        && matches(schemaPattern, c.getSchema()) && matches(tableNamePattern, c.getTable())
                        && matches(columnNamePattern, c.getName()))
                    result.add(c);
            }
        }
        catch (Exception e)
        {
            throw toSqlException(e);
        }
        // Columns are sorted by schema.table as one string, then by ordinal. The ordinal
        // difference keeps each table's columns in their stored order.
        result.sort((a, b) -> {
            int c = (a.getSchema() + "." + a.getTable()).compareTo(b.getSchema() + "." + b.getTable());
            return c != 0 ? c : a.getOrdinal() - b.getOrdinal();
        });
        return result;
    }

    @Override
    public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern)
        throws SQLException
    {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (ColumnInfo c : columns(catalog, schemaPattern, tableNamePattern, columnNamePattern))
        {
            // Numeric columns report their precision as COLUMN_SIZE, their scale, and radix 10.
            // Other columns report their column size both as COLUMN_SIZE and as CHAR_OCTET_LENGTH.
            boolean numeric = isNumeric(c.getSqlType());
            // Only TIME and TIMESTAMP count here. So DECIMAL_DIGITS carries a scale for numeric
            // types and these two types, and is null for every other type, DATE included.
            boolean datetime = c.getSqlType() == Types.TIME || c.getSqlType() == Types.TIMESTAMP;
            // ORDINAL_POSITION adds one to the column's ordinal, so ordinal 0 is reported as 1.
            // IS_GENERATEDCOLUMN is always NO. BUFFER_LENGTH, SQL_DATA_TYPE, SQL_DATETIME_SUB and
            // the SCOPE and SOURCE columns are always null.
            rows.add(new Object[] { c.getCatalog(), c.getSchema(), c.getTable(), c.getName(), c.getSqlType(),
                    c.getTypeName(), numeric ? c.getPrecision() : c.getColumnSize(), null,
                    numeric || datetime ? c.getScale() : null, numeric ? 10 : null,
                    c.isNullable() ? columnNullable : columnNoNulls, c.getRemarks(), c.getDefaultValue(), null, null,
                    numeric ? null : c.getColumnSize(), c.getOrdinal() + 1, c.isNullable() ? "YES" : "NO", null, null,
                    null, null, c.isAutoIncrement() ? "YES" : "NO", "NO" });
        }
        return resultSet(COLUMN_COLUMNS, rows);
    }

    @Override
    public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException
    {
        List<Object[]> rows = new ArrayList<Object[]>();
        // Indexes read for keySequence are kept for the length of this call, so each table's
        // indexes are fetched at most once while its key columns are listed.
        Hashtable<String, IndexInfo[]> indexes = new Hashtable<String, IndexInfo[]>();
        // Schema and table are exact names here, so they are escaped first. For example, my_table
        // becomes my\_table, which exactName turns back into my_table and which matches accepts
        // only literally.
        for (ColumnInfo c : columns(catalog, escape(schema), escape(table), null))
        {
            // Only columns marked as primary-key columns become rows. Their key name comes from
            // the column's PrimaryKeyName property.
            if (!c.isPrimaryKey())
                continue;
            String pkName = c.getProperty("PrimaryKeyName");
            rows.add(new Object[] { c.getCatalog(), c.getSchema(), c.getTable(), c.getName(),
                    keySequence(indexes, c.getSchema(), c.getTable(), pkName, c.getName()), pkName });
        }
        // Rows are ordered by schema.table, then by KEY_SEQ while it is still an Integer.
        rows.sort((a, b) -> {
            int c = (a[1] + "." + a[2]).compareTo(b[1] + "." + b[2]);
            return c != 0 ? c : (Integer) a[4] - (Integer) b[4];
        });
        return resultSet(KEY_COLUMNS, rows);
    }

    /**
     * The position of a column in the primary key, from the key's index (which has the key's
     * name); 0 when that index is not found. Each table's indexes are read once into the cache.
     */
    private int keySequence(Hashtable<String, IndexInfo[]> cache, String schema, String table, String pkName,
            String column) throws SQLException
    {
        try
        {
            String key = schema + "." + table;
            // A missing cache entry is filled by one getIndexes call with a null catalog.
            if (!cache.containsKey(key))
                cache.put(key, dataAccess.getIndexes(null, schema, table));
            for (IndexInfo i : cache.get(key))
            {
                // The key column's position is the ordinal of the index entry that has both the
                // key's name and the column's name. With a null key name no entry matches, and the
                // result is 0.
                if (i.name.equals(pkName) && i.column.equals(column))
                    return i.ordinal;
            }
        }
        catch (Exception e)
        {
            throw toSqlException(e);
        }
        return 0;
    }

    /** A name as a pattern that matches only that name. */
    private static String escape(String name)
    {
        // Backslashes are doubled first, so the backslashes added before % and _ are not doubled
        // again. For example, a_b becomes a\_b and a\b becomes a\\b.
        return name == null ? null : name.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    private ResultSet foreignKeys(String catalog, String schema, String table, boolean exported,
            String otherCatalog, String otherSchema, String otherTable) throws SQLException
    {
        List<Object[]> rows = new ArrayList<Object[]>();
        try
        {
            // Both catalogs must be null or the connected database; otherwise no key is read.
            if (catalogMatches(catalog) && catalogMatches(otherCatalog))
            {
                // The flag is 1 when called for exported keys and 0 for imported ones.
                for (ForeignKeyInfo k : dataAccess.getExportedKeys(catalog, schema, table, exported ? 1 : 0))
                {
                    // When another table is given, only keys whose foreign table has that name are
                    // kept, and also that schema when one is given. A null other table keeps every
                    // key. Names are compared exactly, not as patterns.
                    if (otherTable != null && !(otherTable.equals(k.fkTable)
                            && (otherSchema == null || otherSchema.equals(k.fkSchema))))
                        continue;
                    rows.add(new Object[] { k.pkCatalog, k.pkSchema, k.pkTable, k.pkColumn, k.fkCatalog, k.fkSchema,
                            k.fkTable, k.fkColumn, k.keySeq, k.updateRule, k.deleteRule, k.fkName, k.pkName,
                            k.deferrability });
                }
            }
        }
        catch (Exception e)
        {
            throw toSqlException(e);
        }
        return resultSet(FOREIGN_KEY_COLUMNS, rows);
    }

    @Override
    public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException
    {
        return foreignKeys(catalog, schema, table, false, null, null, null);
    }

    @Override
    public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException
    {
        return foreignKeys(catalog, schema, table, true, null, null, null);
    }

    @Override
    public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable,
            String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException
    {
        // The parent table is read as the exported side, and the foreign table, schema and catalog
        // narrow the keys that are found.
        return foreignKeys(parentCatalog, parentSchema, parentTable, true, foreignCatalog, foreignSchema, foreignTable);
    }

    @Override
    public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate)
        throws SQLException
    {
        List<Object[]> rows = new ArrayList<Object[]>();
        try
        {
            // Schema and table go to getIndexes exactly as given, without pattern handling.
            if (catalogMatches(catalog))
            {
                for (IndexInfo i : dataAccess.getIndexes(catalog, schema, table))
                {
                    // When unique is set, entries of non-unique indexes are dropped; otherwise
                    // every entry is kept.
                    if (unique && i.nonUnique)
                        continue;
                    // CARDINALITY and PAGES are always 0, and INDEX_QUALIFIER is always null.
                    rows.add(new Object[] { i.catalog, i.schema, i.table, i.nonUnique, null, i.name, i.type,
                            i.ordinal, i.column, i.ascOrDesc, 0, 0, i.filter });
                }
            }
        }
        catch (Exception e)
        {
            throw toSqlException(e);
        }
        return resultSet(INDEX_COLUMNS, rows);
    }

    private List<ProcedureLoader.Routine> routines(String catalog, String schemaPattern, String namePattern,
            boolean procedures) throws SQLException
    {
        List<ProcedureLoader.Routine> result = new ArrayList<ProcedureLoader.Routine>();
        if (!catalogMatches(catalog))
            return result;
        try
        {
            // A new loader runs for each call. The flag chooses procedures or functions, and exact
            // names narrow its query just as in tables().
            for (ProcedureLoader.Routine r : new ProcedureLoader(exactName(schemaPattern), exactName(namePattern),
                    procedures, executor()).load())
            {
                // The original patterns then filter the loaded routines.
                if (matches(schemaPattern, r.schema) && matches(namePattern, r.name))
                    result.add(r);
            }
        }
        catch (Exception e)
        {
            throw toSqlException(e);
        }
        return result;
    }

    @Override
    public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern)
        throws SQLException
    {
        List<Object[]> rows = new ArrayList<Object[]>();
        // Every procedure is reported as procedureNoResult, and the three reserved columns stay
        // null.
        for (ProcedureLoader.Routine r : routines(catalog, schemaPattern, procedureNamePattern, true))
            rows.add(new Object[] { r.catalog, r.schema, r.name, null, null, null, r.remarks, procedureNoResult,
                    r.specificName });
        return resultSet(PROCEDURE_COLUMNS, rows);
    }

    @Override
    public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern,
            String columnNamePattern) throws SQLException
    {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (ProcedureLoader.Routine r : routines(catalog, schemaPattern, procedureNamePattern, true))
        {
            for (ProcedureColumnInfo p : r.parameters)
            {
                // Each parameter of each matching procedure becomes a row if its name fits the
                // column pattern. Precision, length and scale stay null, radix is 10, and every
                // parameter is reported as nullable.
                if (matches(columnNamePattern, p.getName()))
                    rows.add(new Object[] { r.catalog, r.schema, r.name, p.getName(), p.getDirection(),
                            p.getDataType(), p.getDataTypeName(), null, null, null, 10, procedureNullable, null,
                            null, null, null, null, p.getOrdinal(), "YES", r.specificName });
            }
        }
        return resultSet(PROCEDURE_COLUMN_COLUMNS, rows);
    }

    @Override
    public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern)
        throws SQLException
    {
        List<Object[]> rows = new ArrayList<Object[]>();
        // A routine whose return type is exactly record is reported as returning a table; any
        // other routine is reported as not returning one.
        for (ProcedureLoader.Routine r : routines(catalog, schemaPattern, functionNamePattern, false))
            rows.add(new Object[] { r.catalog, r.schema, r.name, r.remarks,
                    "record".equals(r.returnType) ? functionReturnsTable : functionNoTable, r.specificName });
        return resultSet(FUNCTION_COLUMNS, rows);
    }

    @Override
    public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern,
            String columnNamePattern) throws SQLException
    {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (ProcedureLoader.Routine r : routines(catalog, schemaPattern, functionNamePattern, false))
        {
            for (ProcedureColumnInfo p : r.parameters)
            {
                // These are the same rows as in getProcedureColumns, but in the shorter
                // function-column layout and with functionNullable.
                if (matches(columnNamePattern, p.getName()))
                    rows.add(new Object[] { r.catalog, r.schema, r.name, p.getName(), p.getDirection(),
                            p.getDataType(), p.getDataTypeName(), null, null, null, 10, functionNullable, null,
                            null, p.getOrdinal(), "YES", r.specificName });
            }
        }
        return resultSet(FUNCTION_COLUMN_COLUMNS, rows);
    }

    /**
     * The driver's types (ColumnsResultSet's type table) that the server has.
     */
    @Override
    public ResultSet getTypeInfo() throws SQLException
    {
        List<Object[]> rows = new ArrayList<Object[]>();
        Hashtable<String, String> serverTypes;
        try
        {
            // The executor's type names. A driver type is listed only when its name is one of this
            // table's values; the keys are not used.
            serverTypes = executor().getTypeNames();
        }
        catch (Exception e)
        {
            throw toSqlException(e);
        }
        // The type table comes from a TypeInfoProvider, cast to TypeInfoRegistry so its entries
        // can be read.
        for (Object[] type : ((TypeInfoRegistry) new TypeInfoProvider().getTypeInfo()).getTypes())
        {
            // Each type entry holds the name first and the java.sql.Types code second. A third and
            // a fourth element, when present, are integers used for the precision.
            String name = (String) type[0];
            if (!serverTypes.containsValue(name))
                continue;
            int sqlType = (Integer) type[1];
            // Precision takes the fourth element if it is positive, otherwise the third, with
            // negative values read as 0. For example, an entry with 10 third and -1 fourth gets
            // precision 10, and an entry of only a name and a code gets 0.
            int precision = type.length > 3 ? Math.max((Integer) type[3], 0) : 0;
            if (precision == 0 && type.length > 2)
                precision = Math.max((Integer) type[2], 0);
            // Types that are neither numeric nor boolean get a single quote as literal prefix and
            // suffix.
            boolean quoted = !isNumeric(sqlType) && sqlType != Types.BOOLEAN;
            // CASE_SENSITIVE holds only for VARCHAR and CHAR, and UNSIGNED_ATTRIBUTE for every
            // non-numeric type. FIXED_PREC_SCALE holds only for money, and AUTO_INCREMENT for
            // names containing serial. MAXIMUM_SCALE is 1000 for NUMERIC and DECIMAL and 0 for
            // every other type.
            rows.add(new Object[] { name, sqlType, precision, quoted ? "'" : null, quoted ? "'" : null, null,
                    typeNullable, sqlType == Types.VARCHAR || sqlType == Types.CHAR, typeSearchable,
                    !isNumeric(sqlType), name.equals("money"), name.contains("serial"), name, 0,
                    sqlType == Types.NUMERIC || sqlType == Types.DECIMAL ? 1000 : 0, null, null,
                    isNumeric(sqlType) ? 10 : null });
        }
        // Rows are ordered by DATA_TYPE code and, for equal codes, by type name.
        rows.sort((a, b) -> !a[1].equals(b[1]) ? (Integer) a[1] - (Integer) b[1]
                : ((String) a[0]).compareTo((String) b[0]));
        return resultSet(TYPE_INFO_COLUMNS, rows);
    }

    private static ResultSet empty(String... columns) throws SQLException
    {
        // A result with the given columns and no rows. The column markers still set the column
        // types.
        return resultSet(columns, new ArrayList<Object[]>());
    }

    @Override
    public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern)
        throws SQLException
    {
        // Privileges are not read from the server, so this result and the column-privilege result
        // always have no rows.
        return empty("TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "GRANTOR", "GRANTEE", "PRIVILEGE", "IS_GRANTABLE");
    }

    @Override
    public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern)
        throws SQLException
    {
        return empty("TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "GRANTOR", "GRANTEE", "PRIVILEGE",
                "IS_GRANTABLE");
    }

    @Override
    public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable)
        throws SQLException
    {
        // The row-identifier, version-column, type, attribute, client-info and pseudo-column
        // results below are likewise always empty, each with its JDBC column layout.
        return empty("SCOPE:S", "COLUMN_NAME", "DATA_TYPE:I", "TYPE_NAME", "COLUMN_SIZE:I", "BUFFER_LENGTH:I",
                "DECIMAL_DIGITS:S", "PSEUDO_COLUMN:S");
    }

    @Override
    public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException
    {
        return empty("SCOPE:S", "COLUMN_NAME", "DATA_TYPE:I", "TYPE_NAME", "COLUMN_SIZE:I", "BUFFER_LENGTH:I",
                "DECIMAL_DIGITS:S", "PSEUDO_COLUMN:S");
    }

    @Override
    public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types)
        throws SQLException
    {
        return empty("TYPE_CAT", "TYPE_SCHEM", "TYPE_NAME", "CLASS_NAME", "DATA_TYPE:I", "REMARKS", "BASE_TYPE:S");
    }

    @Override
    public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException
    {
        return empty("TYPE_CAT", "TYPE_SCHEM", "TYPE_NAME", "SUPERTYPE_CAT", "SUPERTYPE_SCHEM", "SUPERTYPE_NAME");
    }

    @Override
    public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern)
        throws SQLException
    {
        return empty("TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "SUPERTABLE_NAME");
    }

    @Override
    public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern,
            String attributeNamePattern) throws SQLException
    {
        return empty("TYPE_CAT", "TYPE_SCHEM", "TYPE_NAME", "ATTR_NAME", "DATA_TYPE:I", "ATTR_TYPE_NAME",
                "ATTR_SIZE:I", "DECIMAL_DIGITS:I", "NUM_PREC_RADIX:I", "NULLABLE:I", "REMARKS", "ATTR_DEF",
                "SQL_DATA_TYPE:I", "SQL_DATETIME_SUB:I", "CHAR_OCTET_LENGTH:I", "ORDINAL_POSITION:I", "IS_NULLABLE",
                "SCOPE_CATALOG", "SCOPE_SCHEMA", "SCOPE_TABLE", "SOURCE_DATA_TYPE:S");
    }

    @Override
    public ResultSet getClientInfoProperties() throws SQLException
    {
        return empty("NAME", "MAX_LEN:I", "DEFAULT_VALUE", "DESCRIPTION");
    }

    @Override
    public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern,
            String columnNamePattern) throws SQLException
    {
        return empty("TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "DATA_TYPE:I", "COLUMN_SIZE:I",
                "DECIMAL_DIGITS:I", "NUM_PREC_RADIX:I", "COLUMN_USAGE", "REMARKS", "CHAR_OCTET_LENGTH:I",
                "IS_NULLABLE");
    }

    // Product and driver

    @Override
    public String getDatabaseProductName() throws SQLException
    {
        return RedshiftDriverInfo.datasourceName;
    }

    @Override
    public String getDatabaseProductVersion() throws SQLException
    {
        // The version text is built from the two server version numbers, each read through the
        // executor: major 8 and minor 0 give 8.0.
        return getDatabaseMajorVersion() + "." + getDatabaseMinorVersion();
    }

    @Override
    public int getDatabaseMajorVersion() throws SQLException
    {
        return executor().getServerMajorVersion();
    }

    @Override
    public int getDatabaseMinorVersion() throws SQLException
    {
        return executor().getServerMinorVersion();
    }

    @Override
    public String getDriverName() throws SQLException
    {
        // The driver name and version come from the product information, not from the server.
        return RedshiftDriverInfo.getProductInfo("Product");
    }

    @Override
    public String getDriverVersion() throws SQLException
    {
        return RedshiftDriverInfo.getProductInfo("Version");
    }

    @Override
    public int getDriverMajorVersion()
    {
        // The major number is the part of the Version text before the first dot, so 2.1.0 gives 2.
        return Integer.parseInt(RedshiftDriverInfo.getProductInfo("Version").split("\\.")[0]);
    }

    @Override
    public int getDriverMinorVersion()
    {
        // The minor number is the second dot-separated part, so 2.1.0 gives 1.
        return Integer.parseInt(RedshiftDriverInfo.getProductInfo("Version").split("\\.")[1]);
    }

    /**
     * JDBC 4.2 is reported as a fixed value.
     */
    @Override
    public int getJDBCMajorVersion() { return 4; }

    @Override
    public int getJDBCMinorVersion() { return 2; }

    @Override
    public String getURL() { return url; }

    @Override
    public String getUserName() throws SQLException
    {
        try
        {
            // The executor's effective user is reported. A failure to look it up becomes an
            // SQLException.
            return executor().getEffectiveUser();
        }
        catch (Exception e)
        {
            throw toSqlException(e);
        }
    }

    @Override
    public Connection getConnection() { return connection; }

    /**
     * Follows the connection's current read-only setting.
     */
    @Override
    public boolean isReadOnly() throws SQLException { return connection.isReadOnly(); }

    // Fixed capabilities of a PostgreSQL-protocol server

    @Override public boolean allProceduresAreCallable() { return true; }
    @Override public boolean allTablesAreSelectable() { return true; }
    /**
     * Nulls are reported as sorting high, and the three other null-ordering answers are false.
     */
    @Override public boolean nullsAreSortedHigh() { return true; }
    @Override public boolean nullsAreSortedLow() { return false; }
    @Override public boolean nullsAreSortedAtStart() { return false; }
    @Override public boolean nullsAreSortedAtEnd() { return false; }
    @Override public boolean usesLocalFiles() { return false; }
    @Override public boolean usesLocalFilePerTable() { return false; }
    @Override public boolean supportsMixedCaseIdentifiers() { return false; }
    @Override public boolean storesUpperCaseIdentifiers() { return false; }
    /**
     * Unquoted identifiers are reported as stored in lower case, and quoted identifiers as
     * case-sensitive.
     */
    @Override public boolean storesLowerCaseIdentifiers() { return true; }
    @Override public boolean storesMixedCaseIdentifiers() { return false; }
    @Override public boolean supportsMixedCaseQuotedIdentifiers() { return true; }
    @Override public boolean storesUpperCaseQuotedIdentifiers() { return false; }
    @Override public boolean storesLowerCaseQuotedIdentifiers() { return false; }
    @Override public boolean storesMixedCaseQuotedIdentifiers() { return false; }
    @Override public String getIdentifierQuoteString() { return "\""; }
    @Override public String getSQLKeywords() { return ""; }
    @Override public String getNumericFunctions() { return ""; }
    @Override public String getStringFunctions() { return ""; }
    @Override public String getSystemFunctions() { return ""; }
    @Override public String getTimeDateFunctions() { return ""; }
    /**
     * This is the backslash escape that exactName reads and escape writes.
     */
    @Override public String getSearchStringEscape() { return "\\"; }
    @Override public String getExtraNameCharacters() { return ""; }
    @Override public boolean supportsAlterTableWithAddColumn() { return true; }
    @Override public boolean supportsAlterTableWithDropColumn() { return true; }
    @Override public boolean supportsColumnAliasing() { return true; }
    @Override public boolean nullPlusNonNullIsNull() { return true; }
    @Override public boolean supportsConvert() { return false; }
    @Override public boolean supportsConvert(int fromType, int toType) { return false; }
    @Override public boolean supportsTableCorrelationNames() { return true; }
    @Override public boolean supportsDifferentTableCorrelationNames() { return false; }
    @Override public boolean supportsExpressionsInOrderBy() { return true; }
    @Override public boolean supportsOrderByUnrelated() { return true; }
    @Override public boolean supportsGroupBy() { return true; }
    @Override public boolean supportsGroupByUnrelated() { return true; }
    @Override public boolean supportsGroupByBeyondSelect() { return true; }
    @Override public boolean supportsLikeEscapeClause() { return true; }
    @Override public boolean supportsMultipleResultSets() { return true; }
    @Override public boolean supportsMultipleTransactions() { return true; }
    @Override public boolean supportsNonNullableColumns() { return true; }
    @Override public boolean supportsMinimumSQLGrammar() { return true; }
    @Override public boolean supportsCoreSQLGrammar() { return false; }
    @Override public boolean supportsExtendedSQLGrammar() { return false; }
    @Override public boolean supportsANSI92EntryLevelSQL() { return true; }
    @Override public boolean supportsANSI92IntermediateSQL() { return false; }
    @Override public boolean supportsANSI92FullSQL() { return false; }
    @Override public boolean supportsIntegrityEnhancementFacility() { return true; }
    @Override public boolean supportsOuterJoins() { return true; }
    @Override public boolean supportsFullOuterJoins() { return true; }
    @Override public boolean supportsLimitedOuterJoins() { return true; }
    @Override public String getSchemaTerm() { return "schema"; }
    @Override public String getProcedureTerm() { return "procedure"; }
    /**
     * Catalogs are called databases, and unlike schemas they are reported as not usable to qualify
     * names in statements.
     */
    @Override public String getCatalogTerm() { return "database"; }
    @Override public boolean isCatalogAtStart() { return true; }
    @Override public String getCatalogSeparator() { return "."; }
    @Override public boolean supportsSchemasInDataManipulation() { return true; }
    @Override public boolean supportsSchemasInProcedureCalls() { return true; }
    @Override public boolean supportsSchemasInTableDefinitions() { return true; }
    @Override public boolean supportsSchemasInIndexDefinitions() { return true; }
    @Override public boolean supportsSchemasInPrivilegeDefinitions() { return true; }
    @Override public boolean supportsCatalogsInDataManipulation() { return false; }
    @Override public boolean supportsCatalogsInProcedureCalls() { return false; }
    @Override public boolean supportsCatalogsInTableDefinitions() { return false; }
    @Override public boolean supportsCatalogsInIndexDefinitions() { return false; }
    @Override public boolean supportsCatalogsInPrivilegeDefinitions() { return false; }
    @Override public boolean supportsPositionedDelete() { return false; }
    @Override public boolean supportsPositionedUpdate() { return false; }
    @Override public boolean supportsSelectForUpdate() { return false; }
    @Override public boolean supportsStoredProcedures() { return true; }
    @Override public boolean supportsSubqueriesInComparisons() { return true; }
    @Override public boolean supportsSubqueriesInExists() { return true; }
    @Override public boolean supportsSubqueriesInIns() { return true; }
    @Override public boolean supportsSubqueriesInQuantifieds() { return true; }
    @Override public boolean supportsCorrelatedSubqueries() { return true; }
    @Override public boolean supportsUnion() { return true; }
    @Override public boolean supportsUnionAll() { return true; }
    @Override public boolean supportsOpenCursorsAcrossCommit() { return false; }
    @Override public boolean supportsOpenCursorsAcrossRollback() { return false; }
    @Override public boolean supportsOpenStatementsAcrossCommit() { return true; }
    @Override public boolean supportsOpenStatementsAcrossRollback() { return true; }
    /**
     * As JDBC defines it, zero here means no limit or an unknown one. The name limits are 127
     * characters, and a table may have 1600 columns.
     */
    @Override public int getMaxBinaryLiteralLength() { return 0; }
    @Override public int getMaxCharLiteralLength() { return 0; }
    @Override public int getMaxColumnNameLength() { return 127; }
    @Override public int getMaxColumnsInGroupBy() { return 0; }
    @Override public int getMaxColumnsInIndex() { return 0; }
    @Override public int getMaxColumnsInOrderBy() { return 0; }
    @Override public int getMaxColumnsInSelect() { return 0; }
    @Override public int getMaxColumnsInTable() { return 1600; }
    @Override public int getMaxConnections() { return 0; }
    @Override public int getMaxCursorNameLength() { return 127; }
    @Override public int getMaxIndexLength() { return 0; }
    @Override public int getMaxSchemaNameLength() { return 127; }
    @Override public int getMaxProcedureNameLength() { return 127; }
    @Override public int getMaxCatalogNameLength() { return 127; }
    @Override public int getMaxRowSize() { return 0; }
    @Override public boolean doesMaxRowSizeIncludeBlobs() { return false; }
    @Override public int getMaxStatementLength() { return 0; }
    @Override public int getMaxStatements() { return 0; }
    @Override public int getMaxTableNameLength() { return 127; }
    @Override public int getMaxTablesInSelect() { return 0; }
    @Override public int getMaxUserNameLength() { return 127; }
    /**
     * Serializable is the default isolation level and the only one reported as supported.
     */
    @Override public int getDefaultTransactionIsolation() { return Connection.TRANSACTION_SERIALIZABLE; }
    @Override public boolean supportsTransactions() { return true; }
    @Override public boolean supportsTransactionIsolationLevel(int level) { return level == Connection.TRANSACTION_SERIALIZABLE; }
    @Override public boolean supportsDataDefinitionAndDataManipulationTransactions() { return true; }
    @Override public boolean supportsDataManipulationTransactionsOnly() { return false; }
    @Override public boolean dataDefinitionCausesTransactionCommit() { return false; }
    @Override public boolean dataDefinitionIgnoredInTransactions() { return false; }
    /**
     * Only forward-only, read-only result sets are reported as supported.
     */
    @Override public boolean supportsResultSetType(int type) { return type == ResultSet.TYPE_FORWARD_ONLY; }
    @Override public boolean supportsResultSetConcurrency(int type, int concurrency) { return type == ResultSet.TYPE_FORWARD_ONLY && concurrency == ResultSet.CONCUR_READ_ONLY; }
    @Override public boolean ownUpdatesAreVisible(int type) { return false; }
    @Override public boolean ownDeletesAreVisible(int type) { return false; }
    @Override public boolean ownInsertsAreVisible(int type) { return false; }
    @Override public boolean othersUpdatesAreVisible(int type) { return false; }
    @Override public boolean othersDeletesAreVisible(int type) { return false; }
    @Override public boolean othersInsertsAreVisible(int type) { return false; }
    @Override public boolean updatesAreDetected(int type) { return false; }
    @Override public boolean deletesAreDetected(int type) { return false; }
    @Override public boolean insertsAreDetected(int type) { return false; }
    @Override public boolean supportsBatchUpdates() { return true; }
    /**
     * Savepoints, named parameters, multiple open results and generated keys are all reported as
     * unsupported.
     */
    @Override public boolean supportsSavepoints() { return false; }
    @Override public boolean supportsNamedParameters() { return false; }
    @Override public boolean supportsMultipleOpenResults() { return false; }
    @Override public boolean supportsGetGeneratedKeys() { return false; }
    /**
     * Cursors are reported as closing at commit, and that is the only holdability accepted.
     */
    @Override public boolean supportsResultSetHoldability(int holdability) { return holdability == ResultSet.CLOSE_CURSORS_AT_COMMIT; }
    @Override public int getResultSetHoldability() { return ResultSet.CLOSE_CURSORS_AT_COMMIT; }
    /**
     * SQLSTATE values are reported in the SQL standard form.
     */
    @Override public int getSQLStateType() { return sqlStateSQL; }
    @Override public boolean locatorsUpdateCopy() { return false; }
    @Override public boolean supportsStatementPooling() { return false; }
    @Override public RowIdLifetime getRowIdLifetime() { return RowIdLifetime.ROWID_UNSUPPORTED; }
    @Override public boolean supportsStoredFunctionsUsingCallSyntax() { return true; }
    @Override public boolean autoCommitFailureClosesAllResultSets() { return false; }
    @Override public boolean generatedKeyAlwaysReturned() { return false; }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        // Unwraps only to a type this object itself implements; any other type raises
        // SQLFeatureNotSupportedException.
        if (iface.isInstance(this))
            return iface.cast(this);
        throw new SQLFeatureNotSupportedException("Not a wrapper for " + iface.getName());
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) { return iface.isInstance(this); }
}
