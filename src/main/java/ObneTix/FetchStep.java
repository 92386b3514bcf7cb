package ObneTix;

/**
 * Execute: fetches the rows of a portal; the portal is done with next.
 */
public class FetchStep extends StepResult {
	public FetchStep(String portalName) {
		super(StepType.Close);
	}
}
