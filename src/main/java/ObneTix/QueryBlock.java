package ObneTix;

/**
 * One query to run over a single source, with its predicates and sort.
 */
public class QueryBlock {
    public QueryBlock(QueryNode.SourceEntry source, NodeList<PredicateNode> predicates, NodeList<SortSpec> sortSpecs, boolean flag) {
    }
}
