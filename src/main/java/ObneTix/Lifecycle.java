package ObneTix;

/**
 * Opening, testing and closing of a data access.
 */
public interface Lifecycle {

	void connect() throws Exception;

	void closeConnection() throws Exception;

	void runTestConnection() throws Exception;

	void resetCaches() throws Exception;
}
