package ObneTix;

/**
 * Helper bound to the settings of a connection.
 */
public class ConnectionHelper {
	private final ConnectionProperties properties;

	public ConnectionHelper(ConnectionProperties properties) {
		this.properties = properties;
	}
}
