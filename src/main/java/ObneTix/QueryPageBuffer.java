package ObneTix;

import java.util.Arrays;

/**
 * Page buffer that stores cell values in a preallocated string array.
 */
class QueryPageBuffer implements StatementWriter
{
    private PageSource source;
    private String[] columnNames;
    private int maxRows;
    private String cells[];
    private int rowCount;
    private boolean complete;

    public QueryPageBuffer(PageSource source, String[] columnNames, int maxRows)
    {
        this.source = source;
        this.columnNames = columnNames;
        this.maxRows = maxRows;
        this.cells = new String[maxRows * getColumnCount()];
        this.complete = false;
    }

    /**
     * Starts a new row in the page.
     * @throws SQLException
     */
    @Override
    public void commit() throws SQLException
    {
        // If we want to cache the next row, make sure we have room.
        if (rowCount >= maxRows)
            throw ErrorFactory.create("QueryPageBuffer", "Too many rows added to the page.");
        ++rowCount;
    }

    /**
     * Writes value of a cell in the current row.
     * @param columnIndex Column index.
     * @param value Value to set.
     * @throws SQLException
     */
    @Override
    public void setString(int columnIndex, String value) throws SQLException
    {
        if (columnIndex < 0 || columnIndex >= getColumnCount())
        {
            throw ErrorFactory.create("QueryPageBuffer", "Invalid column index");
        }

        if (rowCount <= 0)
            throw ErrorFactory.create("QueryPageBuffer", "Invalid row.");

        int rowIndex = rowCount - 1;

        // Store the incoming string into the right bucket.
        cells[rowIndex * getColumnCount() + columnIndex] = value;
    }

    /**
     * Clears the page.
     */
    @Override
    public void clear()
    {
        this.rowCount = 0;
        this.complete = false;
        Arrays.fill(this.cells, null);
    }

    /**
     * Returns number of columns used in this page.
     * @return Number of columns.
     */
    public int getColumnCount()
    {
        return this.columnNames.length;
    }

    /**
     * Returns number of rows in this page.
     * @return Number of rows.
     */
    @Override
    public int getRowCount()
    {
        return rowCount;
    }

    /**
     * Indicates whether the page data is complete.
     * @return <c>true</c> if the data is complete, <c>false</c> otherwise.
     */
    @Override
    public boolean isComplete()
    {
        return complete;
    }

    /**
     * Returns value of cell at specified row and column.
     * @param row Row index.
     * @param col Column index
     * @return String value of cell.
     * @throws SQLException
     */
    @Override
    public String getValue(int row, int col) throws SQLException
    {
        if (row < 0 || row >= this.rowCount)
            throw ErrorFactory.create("QueryPageBuffer", "Invalid row index");
        if (col < 0 || col >= getColumnCount())
            throw ErrorFactory.create("QueryPageBuffer", "Invalid column index");

        return this.cells[row * getColumnCount() + col];
    }
}
