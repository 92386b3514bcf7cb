package ObneTix;

/**
 * One query to run over a single source, with its predicates and sort.
 */
public class QueryBlock {
    private final QueryNode.SourceEntry source;
    private final NodeList<PredicateNode> predicates;
    private final NodeList<SortSpec> sortSpecs;
    private final boolean flag;

    public QueryBlock(QueryNode.SourceEntry source, NodeList<PredicateNode> predicates, NodeList<SortSpec> sortSpecs, boolean flag) {
        this.source = source;
        this.predicates = predicates;
        this.sortSpecs = sortSpecs;
        this.flag = flag;
    }
}
