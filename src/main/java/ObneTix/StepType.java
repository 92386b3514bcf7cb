package ObneTix;

/**
 * The kind of a step of an extended query.
 */
public enum StepType {
	None,
	Prepare,
	Execute,
	Fetch,
	Close,
	Sync;

	public boolean is(StepType type) {
		return this == type;
	}
}
