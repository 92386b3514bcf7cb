package ObneTix;

/**
 * The status row of a replication run.
 */
public class SyncStatus
{
}
