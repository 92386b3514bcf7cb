package ObneTix;

/**
 * A step of an extended query, named by its type; NONE is no step.
 */
public class StepResult {
	public static final StepResult NONE = new StepResult(StepType.None);

	private final StepType type;

	protected StepResult(StepType type) {
		this.type = type;
	}

	public StepType getType() {
		return type;
	}
}
