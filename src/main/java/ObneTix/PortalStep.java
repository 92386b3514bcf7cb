package ObneTix;

/**
 * Parse: prepares the SQL under a statement name.
 */
public class PortalStep extends StepResult {
	private final String sql;
	private final ParameterList parameters;
	private final String statementName;

	public PortalStep(String sql, ParameterList parameters, String statementName) {
		super(StepType.Prepare);
		this.sql = sql;
		this.parameters = parameters;
		this.statementName = statementName;
	}
}
