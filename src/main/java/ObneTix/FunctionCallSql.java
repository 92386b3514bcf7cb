package ObneTix;

/**
 * A procedure call given as native SQL (CALL ... or SELECT * FROM ...), run as it is with the
 * statement's parameters.
 */
public class FunctionCallSql extends FunctionCall {

	public FunctionCallSql(QueryExecutorImpl executor, String sql) {
		super(sql, null);
		this.executor = executor;
		this.command = Command.parse(sql, new ParseContext());
	}

	/** The SQL is complete, so it can be cached. */
	@Override
	public boolean isCached() {
		return true;
	}

	/** The statement's own parameters are used. */
	@Override
	public boolean isEmptyParams() {
		return false;
	}
}
