package ObneTix;

/**
 * Runs its command text on a data connection.
 */
public class CommandBase
{
  private DataConnection connection;
  private String commandText;

  public CommandBase(DataConnection connection)
  {
    this.connection = connection;
  }

  public void setCommandText(String commandText)
  {
    this.commandText = commandText;
  }

  public void executeCommand()
  {
    if (connection == null)
      throw new IllegalStateException("No connection to run the command on.");
    connection.execute(commandText);
  }
}
