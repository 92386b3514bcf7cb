package ObneTix;

/**
 * Sync: ends the steps sent so far; the server answers with ReadyForQuery.
 */
public class NoopStep extends StepResult {

	public NoopStep() {
		super(StepType.Sync);
	}
}
