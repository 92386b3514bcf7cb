package ObneTix;

/**
 * The settings of a replication run.
 */
public class SyncConfig
{
}
