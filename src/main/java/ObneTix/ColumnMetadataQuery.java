/*
 * Reads catalog information for one relation's user columns, one row per column. It gets name,
 * type, length, modifier, nullability and primary-key membership from pg_catalog, and fetchColumns
 * turns each row into a ColumnInfo stored under a "[relation][ordinal]" key.
 */
package ObneTix;

import java.util.Hashtable;

class ColumnMetadataQuery extends RedshiftSqlBase
{

    protected ColumnMetadataQuery(String relation, QueryExecutorImpl dml)
    {
        super(buildQuery(relation), dml);
        relationName = relation;
    }

    /**
     * The relation text is placed straight into the c.oid comparison, so it must be an expression
     * that yields the relation's oid. The eleven selected values are read back by position 0 to 10
     * in fetchColumns, so their order must not change.
     */
    private static String buildQuery(String relation)
    {
        StringBuilder stringbuilder = new StringBuilder("SELECT ");
        stringbuilder.append("current_database(),\n");
        stringbuilder.append("n.nspname,\n");
        stringbuilder.append("c.relname,\n");
        stringbuilder.append("a.attname,\n");
        stringbuilder.append("a.attnum,\n");
        stringbuilder.append("t.typname,\n");
        // Enum types report 63 as their length; every other type reports typlen.
        stringbuilder.append("CASE WHEN t.typtype IN('e') THEN 63 ELSE t.typlen END,\n");
        stringbuilder.append("a.atttypmod,");
        // Yields YES when the column is nullable, meaning neither the column nor its domain type
        // is marked not null.
        stringbuilder.append("case a.attnotnull OR (t.typtype = 'd' AND t.typnotnull) WHEN 'false' THEN 'YES' ELSE 'NO' END,\n");
        stringbuilder.append("CASE WHEN con.contype IS NULL THEN 'NO' ELSE 'YES' END, \n");
        stringbuilder.append("CASE WHEN con.contype IS NULL THEN '' ELSE con.conname END\n");
        stringbuilder.append("FROM pg_catalog.pg_namespace n\n");
        stringbuilder.append("JOIN pg_catalog.pg_class c ON c.relnamespace=n.oid AND c.oid=").append(relation).append("\n");
        stringbuilder.append("JOIN pg_catalog.pg_attribute a ON (a.attrelid=c.oid)\n");
        stringbuilder.append("JOIN pg_catalog.pg_type t ON a.atttypid=t.oid\n");
        stringbuilder.append("LEFT JOIN pg_catalog.pg_constraint con ON a.attrelid=con.conrelid AND con.contype IN ('p')\n");
        stringbuilder.append("AND a.attrelid=con.conrelid\n");
        // Both the conkey list and attnum are padded with a space on each side so that whole
        // numbers are matched. For conkey {1,12}, the text is " 1 12 "; attnum 2 looks for " 2 "
        // and is not found, while attnum 12 finds " 12 ".
        stringbuilder.append("AND strpos(rpad(lpad(array_to_String(con.conkey, ' '),length(array_to_String(con.conkey, ' '))+1),length(array_to_String(con.conkey, ' '))+2), rpad(lpad(a.attnum::text,length(a.attnum::text)+1),length(a.attnum::text)+2))>0\n");
        // Positive attnum keeps user columns and leaves out system columns.
        stringbuilder.append("WHERE a.attnum>0\n");
        return stringbuilder.toString();
    }

    /**
     * prepareFetch(-1) must run before the nextRow loop. Values that cannot be parsed fall back to
     * -1 or false. The ordinal is passed zero-based (attnum 1 becomes 0), but the map key keeps
     * the original ordinal text. A repeated key replaces the earlier entry.
     */
    public void fetchColumns(String s, Hashtable<String, ColumnInfo> hashtable)
        throws Exception
    {
        prepareFetch(-1);
        int i = 0;
        while (nextRow()) 
        {
            String catalog = String.valueOf(getRawValue(0));
            String schema = String.valueOf(getRawValue(1));
            String table = String.valueOf(getRawValue(2));
            String column = String.valueOf(getRawValue(3));
            String ordinal = String.valueOf(getRawValue(4));
            String typeName = String.valueOf(getRawValue(5));
            String typeLength = String.valueOf(getRawValue(6));
            String typeModifier = String.valueOf(getRawValue(7));
            String nullable = String.valueOf(getRawValue(8));
            String primaryKey = String.valueOf(getRawValue(9));
            String constraintName = String.valueOf(getRawValue(10));
            int modifier = parseIntOrDefault(typeModifier, -1);
            int length = parseIntOrDefault(typeLength, -1);
            ColumnInfo columnInfo = ColumnsResultSet.createColumnField(getConnection(), catalog, schema, table, column, parseIntOrDefault(ordinal, -1) - 1, null, typeName, length, modifier, relationName, parseBoolOrDefault(primaryKey, false), constraintName, parseBoolOrDefault(nullable, false), false);
            hashtable.put(StringUtils.format("[{0}][{1}]", new String[] {
                relationName, ordinal
            }), columnInfo);
        }
    }

    private String relationName;
}
