package ObneTix;

/**
 * A row of a driver-served table and whether it is complete.
 */
class TableRow implements DataRow
{
    private RowData data;
    private boolean complete;

    TableRow(RowData data, boolean complete)
    {
        this.data = data;
        this.complete = complete;
    }

    @Override
    public RowData getData()
    {
        return data;
    }

    public boolean isComplete()
    {
        return complete;
    }
}
