package ObneTix;

/**
 * A connection that runs command text.
 */
public interface DataConnection
{
  void execute(String commandText);
}
