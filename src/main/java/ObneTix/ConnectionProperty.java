package ObneTix;

/**
 * Connection properties read by name.
 */
public enum ConnectionProperty
{
    DisableAutoCommitInBatch;
}
