package ObneTix;

/**
 * Close: closes a portal (true) or a prepared statement (false).
 */
public class AuthStep extends StepResult {
	public AuthStep(boolean portal, String name) {
		super(StepType.Close);
	}
}
