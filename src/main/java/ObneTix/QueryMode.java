package ObneTix;

/**
 * How a query is run: as any query, or as the test of a connection.
 */
public enum QueryMode {
	Any,
	TestConnection
}
