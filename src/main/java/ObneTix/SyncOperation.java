package ObneTix;

/**
 * A replication run whose status is kept.
 */
public class SyncOperation
{
}
