package ObneTix;

/**
 * A row of a driver-served metadata table.
 */
class MetadataResultRow extends TableRow implements MetadataRow
{
    MetadataResultRow(RowData data, boolean complete)
    {
        super(data, complete);
    }
}
