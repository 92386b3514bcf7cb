package ObneTix;

/**
 * Computes the password message of MD5 authentication.
 */
public interface Md5Encoder {

	/**
	 * The text to send for the user, password and the server's 4-byte salt.
	 */
	String encode(String user, String password, byte[] salt) throws Exception;
}
