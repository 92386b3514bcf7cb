/*
 * Query-rewrite rule that resolves table aliases on list steps, passing its error list along to
 * TableAliasResolver.
 */
package ObneTix;

import java.util.List;

/**
 * Rule to resolve table alias
 */
final class ResolveTableAliasRule extends ErrorCollectingVisitor {

  public ResolveTableAliasRule(RewriteContext queryContext, List<Exception> errors) {
    super(QueryRule.ResolveTableAlias, queryContext, errors);
  }

  @Override
  protected void runRule(Step step) {
    // The step is cast to ListNode, so a step of any other type would fail with
    // ClassCastException.
    new TableAliasResolver(null, this.queryContext).resolve((ListNode)step, this.errors);
  }

  @Override
  protected boolean isApplicable(Step step) {
    return appliesTo(step);
  }
}
