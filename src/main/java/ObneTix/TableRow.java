package ObneTix;

/**
 * A row of a driver-served table.
 */
class TableRow implements DataRow
{
    TableRow(RowData data, boolean complete)
    {
    }
}
