package ObneTix;

/**
 * An error answered by an AWS service, with its error code.
 */
public class ServiceException extends Exception
{
	private final String code;

	public ServiceException(String code, String message, Exception cause)
	{
		super(message, cause);
		this.code = code;
	}

	public String getCode()
	{
		return code;
	}
}
