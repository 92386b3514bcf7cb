package ObneTix;

/**
 * The statement whose parameters a row of a batch fills.
 */
public class ParameterSet {

	private Command command;

	public ParameterSet(Command command) {
		this.command = command;
	}

	public Command getCommand() {
		return command;
	}
}
