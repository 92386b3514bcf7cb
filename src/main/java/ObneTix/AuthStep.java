package ObneTix;

/**
 * Close: closes a portal (true) or a prepared statement (false).
 */
public class AuthStep extends StepResult {
	private final boolean portal;
	private final String name;

	public AuthStep(boolean portal, String name) {
		super(StepType.Close);
		this.portal = portal;
		this.name = name;
	}
}
