package ObneTix;

/**
 * A failed encoding or digest.
 */
class EncodingException extends Exception
{
	EncodingException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
