package ObneTix;

/**
 * Creates the statement a query runs as.
 */
public interface StatementFactory {

	QueryStatement createStatement(String sql, ParameterList parameters, int preparedTag, QueryExecutorImpl executor, QueryOptions flags);
}
