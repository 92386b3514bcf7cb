package ObneTix;

/**
 * A failed cloud storage request, with its code: 600 when the object does not exist, else the
 * HTTP status (or 0 when no answer came).
 */
class CloudStorageException extends Exception
{
	private final int code;

	CloudStorageException(int code, String message)
	{
		super(message);
		this.code = code;
	}

	int getCode()
	{
		return code;
	}
}
