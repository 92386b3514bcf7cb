/*
 * The constructor hands the fixed catalog query and the executor to RedshiftSqlBase, and load
 * walks the rows that base holds. For each row, load filters on schema and table, keeps only
 * matched column pairs, turns action letters into JDBC codes and then sorts. No argument goes into
 * the SQL.
 */
package ObneTix;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the column pairs of foreign keys: those a table holds (imported), or with reverseKey
 * those that refer to it (exported). The query reads every foreign key, and the schema and table
 * are matched here, so the SQL carries no values.
 */
class ForeignKeyLoader extends RedshiftSqlBase
{
    private String schemaName;
    private String tableName;
    private boolean reverseKey;

    protected ForeignKeyLoader(String schemaName, String tableName, boolean reverseKey, QueryExecutorImpl executor)
    {
        super(buildQuery(), executor);
        this.schemaName = schemaName;
        this.tableName = tableName;
        this.reverseKey = reverseKey;
    }

    private static String buildQuery()
    {
        // Result columns by index: 0 catalog, 1–3 referenced schema/table/column, 4–6 referencing
        // schema/table/column, 7 confkey, 8 referenced attnum, 9 conkey, 10 referencing attnum,
        // 11–12 update/delete actions, 13 constraint name, 14 primary-key name, 15 deferrability.
        StringBuilder query = new StringBuilder("SELECT current_database(), pn.nspname, pc.relname, pa.attname, ");
        query.append("fn.nspname, fc.relname, fa.attname, ");
        query.append("array_to_string(con.confkey, ' '), pa.attnum, array_to_string(con.conkey, ' '), fa.attnum, ");
        query.append("con.confupdtype, con.confdeltype, con.conname, ");
        query.append("(SELECT pk.conname FROM pg_catalog.pg_constraint pk WHERE pk.conrelid = con.confrelid AND pk.contype = 'p'), ");
        // Gives JDBC's importedKeyNotDeferrable (7), InitiallyDeferred (5) and InitiallyImmediate
        // (6).
        query.append("CASE WHEN NOT con.condeferrable THEN 7 WHEN con.condeferred THEN 5 ELSE 6 END\n");
        query.append("FROM pg_catalog.pg_constraint con\n");
        query.append("JOIN pg_catalog.pg_class fc ON fc.oid = con.conrelid\n");
        query.append("JOIN pg_catalog.pg_namespace fn ON fn.oid = fc.relnamespace\n");
        query.append("JOIN pg_catalog.pg_class pc ON pc.oid = con.confrelid\n");
        query.append("JOIN pg_catalog.pg_namespace pn ON pn.oid = pc.relnamespace\n");
        // Both joins match any column of the key arrays, so a two-column key yields 2×2 = 4 rows;
        // load keeps only the 2 whose positions agree.
        query.append("JOIN pg_catalog.pg_attribute fa ON fa.attrelid = con.conrelid AND fa.attnum = ANY (con.conkey)\n");
        query.append("JOIN pg_catalog.pg_attribute pa ON pa.attrelid = con.confrelid AND pa.attnum = ANY (con.confkey)\n");
        query.append("WHERE con.contype = 'f'");
        return query.toString();
    }

    /**
     * Returns the 1-based index of attnum in a space-separated list, or 0 if it is absent. For
     * example, "3 5" with "5" gives 2.
     */
    private static int position(String keys, String attnum)
    {
        String[] list = keys.split(" ");
        for (int i = 0; i < list.length; i++)
        {
            if (list[i].equals(attnum))
                return i + 1;
        }
        return 0;
    }

    /**
     * JDBC's importedKeyCascade (0), Restrict (1), SetNull (2), NoAction (3) and SetDefault (4).
     */
    private static int rule(String action)
    {
        switch (action)
        {
            case "c": return 0;
            case "r": return 1;
            case "n": return 2;
            case "d": return 4;
            // Covers 'a' (no action) and any other letter.
            default: return 3;
        }
    }

    public ForeignKeyInfo[] load() throws Exception
    {
        // Rewinds to before the first row, so each call of load reads every row.
        setRowIndex(-1);
        List<ForeignKeyInfo> result = new ArrayList<ForeignKeyInfo>();
        while (nextRow())
        {
            // Exported keys filter on the referenced side (columns 1, 2); imported keys filter on
            // the referencing side (4, 5).
            String schema = (String) getColumnValue(reverseKey ? 1 : 4);
            String table = (String) getColumnValue(reverseKey ? 2 : 5);
            // A null or empty filter matches all.
            if (!StringUtils.isNullOrEmpty(schemaName) && !schemaName.equals(schema))
                continue;
            if (!StringUtils.isNullOrEmpty(tableName) && !tableName.equals(table))
                continue;
            // With confkey "2 4" and conkey "1 3", the attnums 4 and 3 both sit at position 2, so
            // that row is kept; 4 with 1 gives 2 against 1, so that row is dropped.
            int keySeq = position(String.valueOf(getColumnValue(7)), String.valueOf(getColumnValue(8)));
            if (keySeq != position(String.valueOf(getColumnValue(9)), String.valueOf(getColumnValue(10))))
                continue;
            // current_database() is the same for both tables, so one catalog fills both sides.
            String catalog = (String) getColumnValue(0);
            result.add(new ForeignKeyInfo(catalog, (String) getColumnValue(1), (String) getColumnValue(2),
                    (String) getColumnValue(3), catalog, (String) getColumnValue(4), (String) getColumnValue(5),
                    (String) getColumnValue(6), keySeq, rule(String.valueOf(getColumnValue(11))),
                    rule(String.valueOf(getColumnValue(12))), (String) getColumnValue(13), (String) getColumnValue(14),
                    parseIntOrDefault(String.valueOf(getColumnValue(15)), 7)));
        }
        // JDBC orders imported keys by the primary-key table and exported keys by the foreign-key
        // table, then by key sequence.
        result.sort((a, b) -> {
            // Compares "schema.table" strings.
            int c = reverseKey ? (a.fkSchema + "." + a.fkTable).compareTo(b.fkSchema + "." + b.fkTable)
                    : (a.pkSchema + "." + a.pkTable).compareTo(b.pkSchema + "." + b.pkTable);
            // Ties are broken by constraint name, so the pairs of one key stay together and are
            // then ordered by keySeq.
            if (c == 0)
                c = a.fkName.compareTo(b.fkName);
            return c != 0 ? c : a.keySeq - b.keySeq;
        });
        return result.toArray(new ForeignKeyInfo[result.size()]);
    }
}
