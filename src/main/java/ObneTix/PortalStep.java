package ObneTix;

/**
 * Parse: prepares the SQL under a statement name.
 */
public class PortalStep extends StepResult {
	public PortalStep(String sql, ParameterList parameters, String statementName) {
		super(StepType.Prepare);
	}
}
