package ObneTix;

/**
 * A row of a driver-served table.
 */
interface DataRow
{
}
