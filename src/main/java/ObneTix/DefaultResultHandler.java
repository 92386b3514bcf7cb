package ObneTix;

/**
 * The result handler of a connection without staging: the rows stay in the result, so every event
 * is ignored; the query options are those it was created with.
 */
public class DefaultResultHandler implements ResultHandler {
	private final QueryOptions flags;

	public DefaultResultHandler(QueryOptions flags) {
		this.flags = flags;
	}

	public boolean isExpectNow() {
		return flags.isExpectNow();
	}

	public QueryMode getMode() {
		return flags.getMode();
	}

	public boolean hasMoreRows(int limit) {
		return flags.hasMoreRows(limit);
	}

	public boolean isCancelled() {
		return flags.isCancelled();
	}

	public String getSql() {
		return flags.getSql();
	}

	public String getCommandStatus() {
		return flags.getCommandStatus();
	}

	public int getMaxRows() {
		return flags.getMaxRows();
	}

	public void handleText(int length, String text) {
	}

	public void handleWarning(int code, String message) {
	}

	public void handleError(int code, String message) {
	}

	public void handleNotice(int code, String name, String message) {
	}

	public void handleColumns(String[] names) {
	}

	public void handleResult(String name, String owner, String target, String[] values, boolean flag) {
	}

	public void handleBinary(byte[] data, String name, String owner, String target, String format, String text, boolean[] flags) {
	}

	public void handleMessage(String text) {
	}

	public void handleData(byte[] data) {
	}

	public void handleRawData(byte[] data) {
	}
}
