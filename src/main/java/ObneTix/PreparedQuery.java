package ObneTix;

/**
 * A statement prepared by DataAccess.prepareQuery.
 */
public interface PreparedQuery {

	/**
	 * Executes the statement with the given parameters (see DataAccess.executeStatement).
	 */
	QueryResult execute(ParamList params, int mode) throws Exception;
}
