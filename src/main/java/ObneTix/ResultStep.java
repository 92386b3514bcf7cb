package ObneTix;

/**
 * Bind: binds the parameter values of a prepared statement to a portal; its execution follows.
 */
public class ResultStep extends StepResult {
	private final String portalName;
	private final String statementName;
	private final ParameterList parameters;

	public ResultStep(String portalName, String statementName, ParameterList parameters) {
		super(StepType.Execute);
		this.portalName = portalName;
		this.statementName = statementName;
		this.parameters = parameters;
	}
}
