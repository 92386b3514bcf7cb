package ObneTix;

import java.util.List;

/**
 * Base of the visitors that run a rule on the nodes of a statement they accept: the hooks they
 * override, and the error list their failures go to.
 */
public abstract class ErrorCollectingVisitor {
    protected final QueryModel context;
    protected final RewriteContext queryContext;
    protected final List<Exception> errors;

    protected ErrorCollectingVisitor(Enum<?> kind, QueryModel context, List<Exception> errors) {
        this.context = context;
        this.queryContext = context instanceof RewriteContext ? (RewriteContext) context : null;
        this.errors = errors;
    }

    protected boolean accepts(SqlNode node) {
        return false;
    }

    protected void visit(SqlNode node) {
    }

    protected boolean accepts(Step step) {
        return false;
    }

    protected void visit(Step step) {
    }

    protected boolean isApplicable(Step step) {
        return false;
    }

    protected void runRule(Step step) {
    }

    /** True for a list step that holds items. */
    protected boolean appliesTo(Step step) {
        return step instanceof ListNode && !step.getItems().isEmpty();
    }
}
