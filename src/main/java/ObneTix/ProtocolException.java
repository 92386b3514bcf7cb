package ObneTix;

/**
 * Exception for protocol errors.
 *
 */
public class ProtocolException extends DriverException {

	/**
	 * Constructor.
	 *
	 * @param message The detailed message about the cause of this exception.
	 * @param errorCode The error code.
	 * @param aThrowable The inner exception.
	 */
	public ProtocolException(String message, String errorCode, Throwable aThrowable) {
		// Message, error code and cause go unchanged to the base exception.
		super(message, errorCode, aThrowable);
	}

}
