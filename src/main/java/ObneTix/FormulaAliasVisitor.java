package ObneTix;

import java.util.List;

/**
 * Resolves formula aliases on non-empty list steps and records each failure in the shared error
 * list instead of throwing, so one bad step does not stop the rest of the visit.
 */
final class FormulaAliasVisitor extends ErrorCollectingVisitor
{
	public FormulaAliasVisitor(QueryModel context, List<Exception> errors)
	{
		super(VisitorKind.FormulaAlias, context, errors);
	}

	@Override
	protected void visit(Step step)
	{
		try
		{
			new FormulaAliasResolver().resolve(new Rule(step));
		} catch (Exception e) {
			this.errors.add(e);
		}
	}

	@Override
	protected boolean accepts(Step table)
	{
		// Non-list steps and empty lists are skipped.
		if (!(table instanceof ListNode)) {
			return false;
		}
		return table.getItems().size() != 0;
	}
}
