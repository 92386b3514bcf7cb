/*
 * Query task that chooses the next protocol step from the action reported in each execution state
 * and from the type of the step just completed. The autocommit and explicit-transaction paths map
 * step types to different successors. Three flags carry decisions between callbacks: whether a
 * transaction was started, whether a named portal is still to be opened, and whether a block start
 * was seen. The block flag is set in checkBlockStart and consumed once in createDispatchStep.
 */
package ObneTix;

class ExtendedQueryStep extends BaseQueryTask<QueryContext>
{
  private boolean transactionOpen;
  private boolean blockPending;
  private boolean portalRequested;
  private String portal;



  // Returns the pending flag and clears it.
  protected boolean consumeBlockFlag()
  {
    try
    {
      return blockPending;
    }
    finally
    {
      blockPending = false;
    }
  }



  protected StepResult beginQuery(QueryContext context)
    throws Exception
  {
    // A non-empty portal name marks that an AuthStep for that portal is still due.
    portalRequested = !StringUtils.isEmpty(context.getPortalName());
    portal = context.getPortalName();
    return super.beginQuery(context);
  }



  protected StepResult createDispatchStep(QueryContext context)
  {
    // After a detected block start the portal is fetched from; otherwise a new PortalStep is built
    // from the SQL, parameters and statement name.
    return consumeBlockFlag() ? new FetchStep(context.getPortalName())
                               : new PortalStep(context.getSql(), context.getParameters(), context.getStatementName());
  }



  protected StepResult nextStepAfterState(QueryContext context, StepResult step, ExecutionState state)
    throws Exception
  {
    if (context.getConnection().isAutoCommit())
    {
      // Under autocommit, Started opens the transaction and the next Ready closes it once,
      // yielding a single ResultStep.
      if (state.getAction().is(ActionFlag.Started))
        transactionOpen = true;
      else if (state.getAction().is(ActionFlag.Ready) && transactionOpen)
      {
        transactionOpen = false;
        return new ResultStep(context.getPortalName(), context.getStatementName(), context.getParameters());
      }
    }

    // The AuthStep is issued once, on the first Ready with no pending block, then the request is
    // cleared.
    if (state.getAction().is(ActionFlag.Ready) && portalRequested && !blockPending)
    {
      portalRequested = false;

      return new AuthStep(true, context.getPortalName());
    }

    // These intermediate actions need no follow-up step.
    if (state.getAction().is(ActionFlag.Started)
        || state.getAction().is(ActionFlag.Parsed) || state.getAction().is(ActionFlag.Described)
        || state.getAction().is(ActionFlag.Bound))
      return StepResult.NONE;

    return super.nextStepAfterState(context, step, state);
  }



  protected StepResult nextStep(QueryContext context, StepResult step)
    throws Exception
  {
    if (context.getConnection().isAutoCommit())
    {
      if (step.getType().is(StepType.Prepare))
        return new ExecuteStep(false, context.getStatementName());
      if (step.getType().is(StepType.Fetch))
        return new NoopStep();
      if (step.getType().is(StepType.Execute))
        return new FetchStep(context.getPortalName());
      if (step.getType().is(StepType.Close))
        return new NoopStep();
    }
    else
      if (step.getType().is(StepType.Prepare))
        return new ResultStep(context.getPortalName(), context.getStatementName(), context.getParameters());
      else if (step.getType().is(StepType.Execute))
        return new ExecuteStep(true, context.getPortalName());
      else if (step.getType().is(StepType.Fetch))
        return new FetchStep(context.getPortalName());
      else if (step.getType().is(StepType.Close))
        return new NoopStep();

    if (step.getType().is(StepType.Sync))
      return new NoopStep();

    return super.nextStep(context, step);
  }



  protected boolean checkBlockStart(QueryContext context, ExecutionState state)
    throws Exception
  {
    if (state.getAction().is(ActionFlag.Described))
    {
      // A block is pending only for a named portal while the connection's transaction mode is
      // InBlock.
      blockPending = !StringUtils.isEmpty(context.getPortalName())
                      && context.getConnection().getTransactionMode() == TransactionMode.InBlock;
      if (blockPending)
        return true;
    }

    return super.checkBlockStart(context, state);
  }



  public boolean isBlockPending()
  {
    return blockPending;
  }



  @Override
  public String toString()
  {
    return StringUtils.isEmpty(portal) ? "Run query (extended)"
                                        : "Run query (extended, portal '" + portal + "')";
  }
}
