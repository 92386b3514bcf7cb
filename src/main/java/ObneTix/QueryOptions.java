package ObneTix;

/**
 * The options a query runs with.
 */
public interface QueryOptions extends Session {

	/**
	 * Whether the rows are wanted at once rather than on the first read.
	 */
	boolean isExpectNow();
}
