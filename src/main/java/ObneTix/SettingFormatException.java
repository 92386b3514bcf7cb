package ObneTix;

/**
 * A setting value that cannot be read as its type.
 */
class SettingFormatException extends Exception
{
	SettingFormatException(String message)
	{
		super(message);
	}
}
