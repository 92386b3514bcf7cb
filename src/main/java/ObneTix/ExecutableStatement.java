/*
 * Runs a single SQL text through the inherited command machinery, optionally bound to a data
 * connection.
 */
package ObneTix;

public class ExecutableStatement extends CommandBase
{
  public ExecutableStatement()
  {
    this(null);
  }

  public ExecutableStatement(DataConnection conn)
  {
    super(conn);
  }

  /**
   * The text must be set before executeCommand, because that call runs whatever command text is
   * current.
   */
  public void execute(String sql) {
    setCommandText(sql);
    executeCommand();
  }
}
