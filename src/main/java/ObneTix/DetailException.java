/*
 * Driver exception that can carry a message and adds no behaviour of its own.
 */
package ObneTix;

@SuppressWarnings("serial")
public class DetailException extends DriverException
{
	public DetailException()
	{
	}
	
    public DetailException(String message)
    {
        super(message);
    }
}
