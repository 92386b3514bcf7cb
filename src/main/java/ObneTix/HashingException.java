package ObneTix;

/**
 * A digest or HMAC could not be computed.
 */
public class HashingException extends Exception {

	public HashingException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
