package ObneTix;

/**
 * A failed encoding or digest.
 */
class oqe extends Exception
{
	oqe(String message, Throwable cause)
	{
		super(message, cause);
	}
}
