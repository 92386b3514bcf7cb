package ObneTix;

/**
 * A setting value that cannot be read as its type.
 */
class ode extends Exception
{
	ode(String message)
	{
		super(message);
	}
}
