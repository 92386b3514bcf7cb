package ObneTix;

/**
 * An error of a data access, tagged with the name of the component that raised it.
 */
public class DatabaseException extends SQLException {

	public DatabaseException(String source, String message) {
		super(source, message);
	}
}
