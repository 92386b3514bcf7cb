package ObneTix;

/**
 * An error answered by an AWS service.
 */
public class ServiceException extends Exception
{
	public ServiceException(String code, String message, Exception cause)
	{
		super(message, cause);
	}
}
