/*
 * Checked exception that carries only a message.
 */
package ObneTix;

public class DataProviderException extends Exception
{
  public DataProviderException(String message)
  {
    super(message);
  }
}
