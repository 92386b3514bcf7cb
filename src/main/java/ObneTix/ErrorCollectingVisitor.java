package ObneTix;

import java.util.List;

/**
 * Walks a statement and runs a rule on the nodes it accepts. A failure of the rule on one node is
 * added to the error list and the walk goes on.
 */
public abstract class ErrorCollectingVisitor {
    /** The kind of this visitor (VisitorKind, QueryRule or TableConstants). */
    protected final Enum<?> kind;
    protected final QueryModel context;
    protected final RewriteContext queryContext;
    protected final List<Exception> errors;

    protected ErrorCollectingVisitor(Enum<?> kind, QueryModel context, List<Exception> errors) {
        this.kind = kind;
        this.context = context;
        this.queryContext = context instanceof RewriteContext ? (RewriteContext) context : null;
        this.errors = errors;
    }

    /**
     * Visits the node and, depth first, every node it holds.
     */
    public void walk(SqlNode node) {
        if (node == null)
            return;
        try {
            if (accepts(node))
                visit(node);
            if (node instanceof Step) {
                Step step = (Step) node;
                if (accepts(step))
                    visit(step);
                if (isApplicable(step))
                    runRule(step);
            }
        } catch (Exception e) {
            errors.add(e);
        }
        if (node instanceof Step)
            for (SqlNode item : ((Step) node).getItems())
                walk(item);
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
