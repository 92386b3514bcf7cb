package ObneTix;

/**
 * Sequences the steps of a query: the first step, the step after each step sent and the step
 * after each state the server reports. A state that starts a block dispatches the query again.
 */
abstract class BaseQueryTask<C> {

	protected abstract StepResult createDispatchStep(C context);

	protected StepResult beginQuery(C context) throws Exception {
		return createDispatchStep(context);
	}

	protected StepResult nextStepAfterState(C context, StepResult step, ExecutionState state) throws Exception {
		return checkBlockStart(context, state) ? createDispatchStep(context) : StepResult.NONE;
	}

	protected StepResult nextStep(C context, StepResult step) throws Exception {
		return StepResult.NONE;
	}

	protected boolean checkBlockStart(C context, ExecutionState state) throws Exception {
		return false;
	}
}
