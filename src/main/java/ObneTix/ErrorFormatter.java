package ObneTix;

/**
 * Turns an exception into the message of a DatabaseException.
 */
public class ErrorFormatter {

	public static String format(Exception ex) {
		String message = ex.getMessage();
		return StringUtils.isEmpty(message) ? ex.toString() : message;
	}
}
