package ObneTix;

/**
 * Checks a statement once before it joins a batch.
 */
public final class QueryPreparer
{
    /** A statement whose SQL did not parse fails here, before anything is sent. */
    public static void prepare(Rule rule, DriverConnection connection) throws Exception
    {
        if (rule.getCommand() != null && rule.getCommand().getError() != null)
            throw rule.getCommand().getError();
    }
}
