package ObneTix;

/**
 * A query as parsed: the expressions it selects and the rows they make.
 */
public class QueryDefinition {
    private NodeList targetList;
    private RowDescriptor rowDescriptor;

    public NodeList getTargetList() {
        return targetList;
    }

    public RowDescriptor getRowDescriptor() {
        return rowDescriptor;
    }
}
