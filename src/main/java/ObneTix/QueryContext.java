package ObneTix;

/**
 * The context a query is run or planned in: the executor, the SQL, its parameters and the names
 * of its prepared statement and portal (null or empty when unnamed).
 */
public class QueryContext<T> {
	private QueryExecutorImpl connection;
	private String sql;
	private ParameterList parameters;
	private String statementName;
	private String portalName;

	public QueryExecutorImpl getConnection() {
		return connection;
	}

	public String getSql() {
		return sql;
	}

	public ParameterList getParameters() {
		return parameters;
	}

	public String getStatementName() {
		return statementName;
	}

	public String getPortalName() {
		return portalName;
	}
}
