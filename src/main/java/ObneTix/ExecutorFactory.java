package ObneTix;

/**
 * Creates the secondary executors (cancel, metadata, staging) of a QueryExecutorImpl.
 */
public interface ExecutorFactory {

	QueryExecutorImpl createExecutor(ConnectionProperties props, int role) throws Exception;
}
