/*
 * Runs one catalog query over user indexes and turns each row into an IndexInfo for one indexed
 * column. The query carries no schema or table values, so load skips non-matching rows itself. It
 * then sorts the list, unique indexes first. Call load after construction to read the rows.
 */
package ObneTix;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the columns of the indexes of one table. The query reads every user index, and the
 * schema and table are matched here, so the SQL carries no values.
 */
class IndexLoader extends RedshiftSqlBase
{
    private String schemaName;
    private String tableName;

    protected IndexLoader(String schemaName, String tableName, QueryExecutorImpl executor)
    {
        // buildQuery is static because it must run before super, when the instance fields are not
        // yet set.
        super(buildQuery(), executor);
        this.schemaName = schemaName;
        this.tableName = tableName;
    }

    private static String buildQuery()
    {
        // Result columns by 0-based index: 0 database, 1 schema, 2 table, 3 'NO'/'YES' non-unique
        // text, 4 index name, 5 indkey as space-separated attnums, 6 attnum, 7 column name.
        StringBuilder query = new StringBuilder("SELECT current_database(), n.nspname, ct.relname, ");
        query.append("CASE WHEN i.indisunique THEN 'NO' ELSE 'YES' END, ci.relname, ");
        query.append("array_to_string(i.indkey, ' '), a.attnum, a.attname\n");
        query.append("FROM pg_catalog.pg_index i\n");
        query.append("JOIN pg_catalog.pg_class ct ON ct.oid = i.indrelid\n");
        query.append("JOIN pg_catalog.pg_class ci ON ci.oid = i.indexrelid\n");
        query.append("JOIN pg_catalog.pg_namespace n ON n.oid = ct.relnamespace\n");
        query.append("JOIN pg_catalog.pg_attribute a ON a.attrelid = ct.oid AND a.attnum = ANY (i.indkey)\n");
        query.append("WHERE ");
        appendSystemSchemaFilter(query, "n.nspname");
        // Sorts by the non-unique text and then by index name, using 1-based SQL column positions.
        query.append("ORDER BY 4, 5");
        return query.toString();
    }

    public IndexInfo[] load() throws Exception
    {
        // Sets the row index to -1 before the loop, so the first nextRow call lands on the first
        // row.
        setRowIndex(-1);
        List<IndexInfo> result = new ArrayList<IndexInfo>();
        while (nextRow())
        {
            String schema = (String) getColumnValue(1);
            String table = (String) getColumnValue(2);
            // A null or empty schemaName or tableName matches every row.
            if (!StringUtils.isNullOrEmpty(schemaName) && !schemaName.equals(schema))
                continue;
            if (!StringUtils.isNullOrEmpty(tableName) && !tableName.equals(table))
                continue;
            // Example: indkey "3 1" and attnum 1 give keys {"3","1"}, so the match is at i=1 and
            // ordinal is 2.
            String[] keys = String.valueOf(getColumnValue(5)).split(" ");
            String attnum = String.valueOf(getColumnValue(6));
            int ordinal = 0;
            for (int i = 0; i < keys.length; i++)
            {
                if (keys[i].equals(attnum))
                    ordinal = i + 1;
            }
            result.add(new IndexInfo((String) getColumnValue(0), schema, table,
                    parseBoolOrDefault(String.valueOf(getColumnValue(3)), true), (String) getColumnValue(4),
                    java.sql.DatabaseMetaData.tableIndexOther, ordinal, (String) getColumnValue(7), "A", null));
        }
        // Unique entries come first, then entries sort by index name and, within one index, by
        // ordinal.
        result.sort((a, b) -> a.nonUnique != b.nonUnique ? (a.nonUnique ? 1 : -1)
                : a.name.equals(b.name) ? a.ordinal - b.ordinal : a.name.compareTo(b.name));
        return result.toArray(new IndexInfo[result.size()]);
    }
}
