package ObneTix;

/**
 * The owner a record file is opened for.
 */
interface RecordSource
{
}
