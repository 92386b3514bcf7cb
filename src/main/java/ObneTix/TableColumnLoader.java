package ObneTix;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the columns of the tables matching a schema and table name (exact names, as
 * ColumnsResultSet matches them) and groups them by table.
 */
class TableColumnLoader
{
    private String schemaName;
    private String tableName;
    private QueryExecutorImpl executor;

    TableColumnLoader(String schemaName, String tableName, QueryExecutorImpl executor)
    {
        this.schemaName = schemaName;
        this.tableName = tableName;
        this.executor = executor;
    }

    /**
     * Puts each table's columns, in ordinal order, into mapToCols and returns the tables in the
     * order they were read.
     */
    public TableRef[] load(Hashtable<TableRef, ColumnInfo[]> mapToCols) throws Exception
    {
        Map<TableRef, List<ColumnInfo>> tables = new LinkedHashMap<TableRef, List<ColumnInfo>>();
        for (ResultField field : new ColumnsResultSet(schemaName, tableName, null, executor).loadColumns())
        {
            ColumnInfo column = (ColumnInfo) field;
            TableRef table = new TableRef(column.getCatalog(), column.getSchema(), column.getTable());
            List<ColumnInfo> columns = tables.get(table);
            if (columns == null)
            {
                columns = new ArrayList<ColumnInfo>();
                tables.put(table, columns);
            }
            columns.add(column);
        }
        for (Map.Entry<TableRef, List<ColumnInfo>> e : tables.entrySet())
            mapToCols.put(e.getKey(), e.getValue().toArray(new ColumnInfo[e.getValue().size()]));
        return tables.keySet().toArray(new TableRef[tables.size()]);
    }
}
