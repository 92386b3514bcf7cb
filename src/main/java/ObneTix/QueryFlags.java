package ObneTix;

/**
 * Query options of the executor's own queries: a mode, no row limit, no SQL of a caller.
 */
public class QueryFlags implements QueryOptions {

	public static final QueryFlags DEFAULT = new QueryFlags(QueryMode.Any);

	private final QueryMode mode;

	private QueryFlags(QueryMode mode) {
		this.mode = mode;
	}

	public QueryOptions forMode(QueryMode mode) {
		return mode == this.mode ? this : new QueryFlags(mode);
	}

	@Override
	public boolean isExpectNow() {
		return true;
	}

	@Override
	public QueryMode getMode() {
		return mode;
	}

	@Override
	public boolean hasMoreRows(int limit) {
		return true;
	}

	@Override
	public boolean isCancelled() {
		return false;
	}

	@Override
	public String getSql() {
		return null;
	}

	@Override
	public String getCommandStatus() {
		return null;
	}

	@Override
	public int getMaxRows() {
		return 0;
	}
}
