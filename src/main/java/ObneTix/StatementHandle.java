package ObneTix;

/**
 * A statement created by DataAccess.createStatementHandle.
 */
public interface StatementHandle {

	/**
	 * Returns the statement text, the key of the connection's caches.
	 */
	String getName();
}
