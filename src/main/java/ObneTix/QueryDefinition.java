package ObneTix;

/**
 * A query as parsed: the expressions it selects and the rows they make.
 */
public class QueryDefinition {
    private final NodeList targetList;
    private final RowDescriptor rowDescriptor;

    public QueryDefinition(NodeList targetList, RowDescriptor rowDescriptor) {
        this.targetList = targetList;
        this.rowDescriptor = rowDescriptor;
    }

    public NodeList getTargetList() {
        return targetList;
    }

    public RowDescriptor getRowDescriptor() {
        return rowDescriptor;
    }
}
