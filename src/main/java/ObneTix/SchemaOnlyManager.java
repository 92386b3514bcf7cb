package ObneTix;

/**
 * Answers schema-only executions (result columns without rows), when one is registered with
 * ServiceLocatorImpl.
 */
public interface SchemaOnlyManager {

	QueryResult execute(QueryExecutorImpl executor, ResultHandler handler, ParamList params, int mode)
			throws Exception;
}
