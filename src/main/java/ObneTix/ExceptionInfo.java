package ObneTix;

/**
 * Error text of exceptions.
 */
public final class ExceptionInfo
{
    private ExceptionInfo()
    {
    }

    /** The exception's message, or its class name when it has none. */
    public static String messageOf(Exception e)
    {
        return StringUtils.describe(e);
    }
}
