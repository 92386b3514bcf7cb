package ObneTix;

/**
 * Helper bound to the settings of a connection.
 */
public class ConnectionHelper {
	public ConnectionHelper(ConnectionProperties properties) {
	}
}
