package ObneTix;

/**
 * What the executor knows of a query waiting for or holding the channel.
 */
public interface QueryInfo {

	boolean isAborted();

	/**
	 * The name of the server-side statement, or null.
	 */
	String getStatementName();

	/**
	 * The query whose cleanup must run before this one, or null.
	 */
	QueryInfo getParentInfo();

	void prepareCleanup() throws Exception;
}
