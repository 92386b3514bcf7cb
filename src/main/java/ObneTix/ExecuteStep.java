package ObneTix;

/**
 * Describe: asks for the columns of a portal (true) or of a prepared statement (false); the rows
 * are fetched next.
 */
public class ExecuteStep extends StepResult {
	private final boolean portal;
	private final String name;

	public ExecuteStep(boolean portal, String name) {
		super(StepType.Fetch);
		this.portal = portal;
		this.name = name;
	}
}
