package ObneTix;

/**
 * Bind: binds the parameter values of a prepared statement to a portal; its execution follows.
 */
public class ResultStep extends StepResult {
	public ResultStep(String portalName, String statementName, ParameterList parameters) {
		super(StepType.Execute);
	}
}
