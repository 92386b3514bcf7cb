package ObneTix;

/**
 * The PreparedQuery of PgsqlDataAccess: its statement handle, executed through the data access.
 */
public class PreparedQueryImpl implements PreparedQuery {

	private PendingStatement statement;
	private PgsqlDataAccess access;

	public PreparedQueryImpl(PendingStatement statement, PgsqlDataAccess access) {
		this.statement = statement;
		this.access = access;
	}

	@Override
	public QueryResult execute(ParamList params, int mode) throws Exception {
		return access.executeStatement(statement, params, mode);
	}
}
