/*
 * Exposes query statistics as the sys_querystats system table. initColumns declares five columns
 * and no pseudo-columns before the parent's own initialisation; fetchRows takes the Id and
 * ConnectionId values from the criteria, looks up matching entries in QueryStatsRegistry and turns
 * each into a row whose cells are all strings.
 */
package ObneTix;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

class QueryStatsTable extends SystemTable
{
    public QueryStatsTable()
    {
        super("sys_querystats");
    }

    @Override
    public void initColumns() throws Exception
    {
        columnCount = 5;
        pseudoColumns = new PseudoColumn[0];

        // With no pseudo-columns the array holds exactly the five declared columns.
        columns = new ColumnMeta[columnCount + pseudoColumns.length];

        columns[0] = stringColumn(0, "Id", 255);
        columns[1] = stringColumn(1, "Sql", 255);
        columns[2] = dateTimeColumn(2, "StartTime");
        columns[3] = booleanColumn(3, "IsRunning");
        columns[4] = numberColumn(4, "AffectedRows");

        super.initColumns();
    }

    @Override
    public List<DataRow> fetchRows(ProviderLayer container, ListNode criteria, Results columnsToFetch) throws Exception
    {
        String queryId = getCriteriaValue(criteria, "Id", columnsToFetch);
        String sessionId = getCriteriaValue(criteria, "ConnectionId", columnsToFetch);
        return fetchQueryStats(sessionId, queryId);
    }

    private List<DataRow> fetchQueryStats(String sessionId, String queryId) throws SQLException
    {
        List<DataRow> rows = new ArrayList<DataRow>();

        QueryStats[] queryStatsArr = QueryStatsRegistry.find(sessionId, queryId);
        for(QueryStats itQueryStats : queryStatsArr)
        {
            rows.add(toRow(itQueryStats));
        }

        return rows;
    }

    private DataRow toRow(QueryStats queryStats) throws SQLException
    {
        Vector<String> column = new Vector<String>(columns.length);
        // Setting the size first is required: Vector.set throws for an index at or past the
        // current size.
        column.setSize(columns.length);

        column.set(0, queryStats.id);
        column.set(1, queryStats.sql);
        // A missing start time gives a null cell; otherwise the text has the form yyyy-MM-dd
        // HH:mm:ss.
        column.set(2, queryStats.startTime == null ? null : queryStats.startTime.format("yyyy-MM-dd HH:mm:ss"));
        // The running flag becomes "true" or "false" and the row count its decimal text, e.g. 42
        // becomes "42".
        column.set(3, queryStats.running ? "true" : "false");
        column.set(4, queryStats.affectedRows + "");

        ValueList cinfoColumn = new ValueList(false, rowSchema, column, null);
        RowData rowCell = new RowData("", cinfoColumn);

        TableRow row = new TableRow(rowCell, true);
        return row;
    }
}
