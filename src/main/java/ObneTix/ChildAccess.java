package ObneTix;

/**
 * Creates the executors of a data access: its main connection and the secondary executors that
 * QueryExecutorImpl asks its ExecutorFactory for.
 */
public interface ChildAccess extends ExecutorFactory {

	QueryExecutorImpl newConnection(ConnectionConfig settings, int flags) throws Exception;

	@Override
	default QueryExecutorImpl createExecutor(ConnectionProperties props, int role) throws Exception {
		return newConnection((ConnectionConfig) props, role);
	}
}
