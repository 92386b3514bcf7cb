package ObneTix;

/**
 * Transaction control of a data access.
 */
public interface TransactionalAccess {

	boolean getAutoCommit() throws Exception;

	void setAutoCommit(boolean value) throws Exception;

	void commit() throws Exception;

	void rollback() throws Exception;
}
