package ObneTix;

/**
 * A prepared statement's SQL, run again for each execution. It is the QueryResult of its last
 * execution.
 */
public class CachedQuery implements QueryResult {

	private String sql;
	private boolean select;
	private QueryExecutorImpl executor;
	private ResultHandler handler;
	private QueryResult result;

	public CachedQuery(String sql, boolean isSelect, QueryExecutorImpl executor, ResultHandler handler) {
		this.sql = sql;
		this.select = isSelect;
		this.executor = executor;
		this.handler = handler;
	}

	public boolean isSelect() {
		return select;
	}

	public String getSqlText() {
		return sql;
	}

	/**
	 * Starts the SQL with the given parameters; the cursor becomes this query's result. A
	 * ResultHandlerImpl counts the rows of one result, so each execution gets its own.
	 */
	public void execute(ParamList params, int mode, boolean userCall) throws Exception {
		ResultHandler session = handler instanceof ResultHandlerImpl ? new ResultHandlerImpl((ResultHandlerImpl) handler) : handler;
		result = executor.startQuery(executor, session, sql, params, mode, userCall);
	}

	@Override
	public boolean hasRows() throws Exception {
		return result != null && result.hasRows();
	}

	@Override
	public Object getValue(int column, int sqlType) throws Exception {
		return result == null ? null : result.getValue(column, sqlType);
	}

	@Override
	public QueryResult getResult() {
		return result;
	}
}
