package ObneTix;

/**
 * A statement run by QueryExecutorImpl.startQuery: its SQL goes to the server with the simple
 * query protocol, the ? markers replaced by the parameter values as QueryExecutorImpl.formatValue
 * renders them, and its rows come back through the AbstractResultSet queue. A statement whose
 * options expect rows now runs when startQuery has set it up; any other one on its first read.
 */
public class QueryStatement extends QueryResultImpl implements CancelableResultSet {
	private final String sql;
	private final ParameterList parameters;
	private final QueryOptions options;
	private boolean autoCommit;
	private boolean executed;

	public QueryStatement(String sql, ParameterList parameters, int preparedTag, QueryExecutorImpl executor, QueryOptions options) {
		super(sql, executor, options);
		this.sql = sql;
		this.parameters = parameters;
		this.options = options;
	}

	/**
	 * Whether the statement takes part in the connection's transaction handling (a BEGIN first
	 * when autocommit is off); the executor's own queries don't. Runs the statement when its
	 * options expect rows now.
	 */
	public void setAutoCommit(boolean autoCommit) throws Exception {
		this.autoCommit = autoCommit;
		if (options != null && options.isExpectNow())
			executeQuery(true);
	}

	@Override
	public String describeQuery() {
		return sql;
	}

	@Override
	protected boolean wasExecuted() {
		return executed;
	}

	@Override
	protected ProtocolContext buildStatement(StatementType type, boolean expectNow, boolean doExec) throws Exception {
		if (autoCommit)
			getConnection().ensureTransaction(sql);
		executed = true;
		return new ParserContext(getConnection(), this, bindParameters(), options);
	}

	@Override
	protected boolean peekRow() throws Exception {
		if (!executed)
			executeQuery(false);
		return super.peekRow();
	}

	@Override
	public boolean nextRow() throws Exception {
		if (!executed)
			executeQuery(false);
		return super.nextRow();
	}

	/**
	 * The SQL with each ? outside quotes and comments replaced by the literal of its value.
	 */
	private String bindParameters() {
		if (!(parameters instanceof ParamList) || ((ParamList)parameters).size() == 0)
			return sql;
		ParamList params = (ParamList)parameters;
		StringBuilder sb = new StringBuilder();
		int next = 0;
		char quote = 0;
		int n = sql.length();
		for (int i = 0; i < n; i++) {
			char c = sql.charAt(i);
			if (quote == '\n') {
				if (c == '\n')
					quote = 0;
			} else if (quote == '*') {
				if (c == '*' && i + 1 < n && sql.charAt(i + 1) == '/') {
					quote = 0;
					sb.append(c);
					c = sql.charAt(++i);
				}
			} else if (quote != 0) {
				if (c == quote)
					quote = 0;
			} else if (c == '\'' || c == '"') {
				quote = c;
			} else if (c == '-' && i + 1 < n && sql.charAt(i + 1) == '-') {
				quote = '\n';
			} else if (c == '/' && i + 1 < n && sql.charAt(i + 1) == '*') {
				quote = '*';
			} else if (c == '?' && next < params.size()) {
				appendLiteral(sb, params.get(next++).getValue());
				continue;
			}
			sb.append(c);
		}
		return sb.toString();
	}

	private void appendLiteral(StringBuilder sb, Object value) {
		if (value == null) {
			sb.append("NULL");
			return;
		}
		String text = getConnection().formatValue(value, null);
		if (QueryExecutorImpl.isTextual(value))
			sb.append('\'').append(text.replace("'", "''")).append('\'');
		else
			sb.append(text);
	}
}
