package ObneTix;

/**
 * The ResultHandler of a statement handle, and the Session of its result: the statement's SQL and
 * its row limit (request option "MaxRows", an Integer; none or 0 for no limit). hasMoreRows counts
 * the rows it lets through against the connection's MaxRows (-1 for no limit). The results are
 * read from the returned QueryResult, so the callbacks keep nothing; the other query options are
 * those of its mode.
 */
public class ResultHandlerImpl implements ResultHandler {

	private StatementHandle handle;
	private QueryOptions options;
	private int rowsRead;

	public ResultHandlerImpl(StatementHandle handle, QueryMode mode) {
		this.handle = handle;
		this.options = QueryFlags.DEFAULT.forMode(mode);
	}

	/**
	 * A handler for another execution of the same statement, with no rows read yet.
	 */
	public ResultHandlerImpl(ResultHandlerImpl other) {
		this.handle = other.handle;
		this.options = other.options;
	}

	@Override
	public boolean isExpectNow() {
		return options.isExpectNow();
	}

	@Override
	public QueryMode getMode() {
		return options.getMode();
	}

	@Override
	public boolean hasMoreRows(int limit) {
		return (limit < 0 || rowsRead++ < limit) && options.hasMoreRows(limit);
	}

	@Override
	public boolean isCancelled() {
		return options.isCancelled();
	}

	@Override
	public String getSql() {
		return handle.getName();
	}

	@Override
	public String getCommandStatus() {
		return options.getCommandStatus();
	}

	@Override
	public int getMaxRows() {
		Object maxRows = handle instanceof PendingStatement ?
				((PendingStatement) handle).getRequest().getOptions().get("MaxRows") : null;
		return maxRows instanceof Integer ? (Integer) maxRows : 0;
	}

	@Override
	public void handleText(int length, String text) {
	}

	@Override
	public void handleWarning(int code, String message) {
	}

	@Override
	public void handleError(int code, String message) {
	}

	@Override
	public void handleNotice(int code, String name, String message) {
	}

	@Override
	public void handleColumns(String[] names) {
	}

	@Override
	public void handleResult(String name, String owner, String target, String[] values, boolean flag) {
	}

	@Override
	public void handleBinary(byte[] data, String name, String owner, String target, String format, String text,
			boolean[] flags) {
	}

	@Override
	public void handleMessage(String text) {
	}

	@Override
	public void handleData(byte[] data) {
	}

	@Override
	public void handleRawData(byte[] data) {
	}
}
