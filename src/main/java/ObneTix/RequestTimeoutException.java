package ObneTix;

/**
 * The service's RequestTimeout error.
 */
public class RequestTimeoutException extends Exception
{
	private final String code;

	public RequestTimeoutException(String code, String message)
	{
		super(message);
		this.code = code;
	}

	public String getCode()
	{
		return code;
	}
}
