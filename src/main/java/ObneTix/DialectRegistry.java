package ObneTix;

/**
 * The server dialects; the default one gives the options of internal catalog queries.
 */
class DialectRegistry
{
    static final Dialect defaultDialect = new Dialect();

    static class Dialect
    {
        Session getFlags()
        {
            return QueryFlags.DEFAULT;
        }
    }
}
