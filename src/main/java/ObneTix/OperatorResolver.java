package ObneTix;

/**
 * Resolves an operator the SQL parser meets: returns the operator it read, or null for none.
 */
public abstract class OperatorResolver {
    public abstract String resolve(SqlParserState parser) throws Exception;
}
