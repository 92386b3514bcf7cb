package ObneTix;

/**
 * Failure of the communication with the server; the connection is closed after it.
 */
public class CommunicationException extends Exception {

	public CommunicationException(String message) {
		super(message);
	}

	/**
	 * The message to report for an error text, which may be missing.
	 */
	public static String messageFor(String message) {
		return message == null || message.length() == 0 ? "Communication error. Connection will be closed." : message;
	}
}
