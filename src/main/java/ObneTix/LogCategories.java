package ObneTix;

/**
 * Log categories of the authentication code.
 */
public final class LogCategories
{
	public static final LogTopic DEFAULT = LogTopic.DEFAULT;

	private LogCategories()
	{
	}
}
