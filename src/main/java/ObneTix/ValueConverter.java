package ObneTix;

/**
 * Converts the text of a value to a Java object of a java.sql.Types type.
 */
public interface ValueConverter {

	Object convert(String text, int sqlType, int scale) throws DriverException;

	void setConvertDateToGmt(boolean value);

	void setConvertTimeToGmt(boolean value);
}
