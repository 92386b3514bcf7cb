package ObneTix;

import java.util.Hashtable;

/**
 * A parsed command and its options, handed to DataAccess.createStatementHandle.
 */
public class StatementRequest {

	private Command command;
	private Hashtable<String, Object> options = new Hashtable<String, Object>();

	public StatementRequest(Command command, int kind) {
		this.command = command;
	}

	public Command getCommand() {
		return command;
	}

	/**
	 * Options of the request, such as "DataMetadata" (a Metadata for procedure calls).
	 */
	public Hashtable<String, Object> getOptions() {
		return options;
	}
}
