package ObneTix;

/**
 * A batch of UPDATE rows, run through the statement's cached query when it was prepared.
 */
public class UpdateBatch extends PendingBatch {

	private CachedQuery query;

	public UpdateBatch(ResultHandler handler, CachedQuery query) {
		super(handler);
		this.query = query;
	}

	@Override
	protected QueryResult run(QueryExecutorImpl executor, ParamList params) throws Exception {
		if (query == null)
			return super.run(executor, params);
		query.execute(params, 0, true);
		return query;
	}
}
