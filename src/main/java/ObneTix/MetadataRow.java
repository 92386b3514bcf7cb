package ObneTix;

/**
 * A row of a driver-served metadata table.
 */
interface MetadataRow extends DataRow
{
}
