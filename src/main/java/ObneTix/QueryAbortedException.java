package ObneTix;

/**
 * A query was aborted while it waited for the channel.
 */
public class QueryAbortedException extends DriverException {

	public QueryAbortedException(String sql) {
		super("The query was aborted: " + sql, "57014", null);
	}
}
