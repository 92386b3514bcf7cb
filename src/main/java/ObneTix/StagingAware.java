package ObneTix;

/**
 * A writer that may load its rows from staged files.
 */
public interface StagingAware
{
	boolean isStagingUsed();
}
