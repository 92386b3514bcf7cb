package ObneTix;

/**
 * A single check on a whole byte buffer.
 */
public interface ByteMatcher
{
	/**
	 * Returns true if the buffer is a match for the implemented method of
	 * matching.
	 * 
	 * @return true if the buffer is a match, false if otherwise.
	 */
	boolean matches(byte[] buffer) throws Exception;
}
