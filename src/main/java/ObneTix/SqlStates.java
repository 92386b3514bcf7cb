package ObneTix;

/**
 * Error text of failed statements.
 */
public final class SqlStates
{
    /** The exception's message, or its class name when it has none. */
    public static String fromException(Exception e)
    {
        return StringUtils.describe(e);
    }
}
