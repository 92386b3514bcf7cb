package ObneTix;

/**
 * The protocol step of a catalog query: sends the query's SQL and feeds the rows back to it.
 */
class RedshiftParserContext extends ParserContext
{
    public RedshiftParserContext(boolean expectNow, Session session, Object settings, RedshiftSqlBase query)
    {
        super(query.getConnection(), query, query.queryText(),
                session instanceof QueryOptions ? (QueryOptions) session : QueryFlags.DEFAULT);
    }
}
