package ObneTix;

/**
 * A setting or catalog value that is not of the expected form.
 */
public class ValueFormatException extends Exception
{
    public ValueFormatException(String message)
    {
        super(message);
    }
}
