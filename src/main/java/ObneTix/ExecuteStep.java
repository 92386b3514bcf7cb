package ObneTix;

/**
 * Describe: asks for the columns of a portal (true) or of a prepared statement (false); the rows
 * are fetched next.
 */
public class ExecuteStep extends StepResult {
	public ExecuteStep(boolean portal, String name) {
		super(StepType.Fetch);
	}
}
