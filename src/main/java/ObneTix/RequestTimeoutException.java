package ObneTix;

/**
 * The service's RequestTimeout error.
 */
public class RequestTimeoutException extends Exception
{
	public RequestTimeoutException(String code, String message)
	{
		super(message);
	}
}
