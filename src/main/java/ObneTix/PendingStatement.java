/*
 * Pairs a statement request with the cached query stored after preparing; until setCachedQuery
 * runs, getCachedQuery returns null.
 */
package ObneTix;

/**
 * The StatementHandle of PgsqlDataAccess: the request and, once prepared, its cached query.
 */
public class PendingStatement implements StatementHandle {

	private StatementRequest request;
	private CachedQuery cachedQuery;

	public PendingStatement(ConnectionConfig settings, StatementRequest request) {
		this.request = request;
	}

	public StatementRequest getRequest() {
		return request;
	}

	public CachedQuery getCachedQuery() {
		return cachedQuery;
	}

	public void setCachedQuery(CachedQuery query) {
		cachedQuery = query;
	}

	@Override
	public String getName() {
		// The command's SQL text serves as the handle name; a request without a command has none.
		return request.getCommand() == null ? null : request.getCommand().getSql();
	}
}
