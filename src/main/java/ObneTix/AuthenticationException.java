package ObneTix;

/**
 * A failed authentication step.
 */
public class AuthenticationException extends Exception
{
	public AuthenticationException(Exception cause)
	{
		super(cause.getMessage(), cause);
	}
}
