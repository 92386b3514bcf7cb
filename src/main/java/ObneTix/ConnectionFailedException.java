package ObneTix;

/**
 * The connection to the server could not be opened.
 */
public class ConnectionFailedException extends DriverException {

	public ConnectionFailedException(String message) {
		super(message, "08001", null);
	}
}
