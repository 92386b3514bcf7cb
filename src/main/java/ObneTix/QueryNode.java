package ObneTix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A node of a query plan. A kind of node supplies the hooks that describe the result, collect the
 * tables, make the sources, build the queries over them, and fill the generation context.
 */
public abstract class QueryNode {
    /** A source as the queries of a node see it: its position, its identifier and its rows. */
    public static class SourceEntry {
        public SourceEntry(int index, String id, RowDescriptor descriptor) {
        }
    }

    private final QueryDefinition underlyingQuery;
    private final ParseNode tree;

    protected QueryNode(QueryDefinition underlyingQuery, QueryParser parser, ParseNode tree, QueryContext<QueryDefinition> context) {
        this.underlyingQuery = underlyingQuery;
        this.tree = tree;
    }

    protected ParseNode getTree() {
        return tree;
    }

    /** The rows of the underlying query. */
    protected RowDescriptor createResultDescriptor(ParseNode node) {
        return underlyingQuery == null ? null : underlyingQuery.getRowDescriptor();
    }

    /** One query over the given source. */
    protected Collection<QueryBlock> buildQueries(SourceEntry source, NodeList<PredicateNode> predicates,
            NodeList<SortSpec> sortSpecs, boolean flag, ArrayList<RowDescriptor> tables) {
        List<QueryBlock> blocks = new ArrayList<QueryBlock>();
        blocks.add(new QueryBlock(source, predicates, sortSpecs, flag));
        return blocks;
    }

    protected void addQuery(QueryBlock query, ArrayList<RowDescriptor> tables) {
    }

    protected abstract void createQueries(NodeList<TableSource> queries, ArrayList<RowDescriptor> tables) throws Exception;

    protected abstract NodeList<PredicateNode> getPredicates(ParseNode node) throws Exception;

    protected abstract NodeList<SortSpec> getSortSpecs(ParseNode node) throws Exception;

    protected abstract void collectTables(ParseNode node, ArrayList<RowDescriptor> tables) throws Exception;

    protected abstract NodeList<TableSource> createSources(ParseNode node) throws Exception;

    protected abstract RowDescriptor adjustDescriptor(ParseNode node, RowDescriptor rodt);

    protected abstract void finishTables(ArrayList<RowDescriptor> tables);

    protected abstract void populateContext(ParseNode root, GenerationContext gctxt) throws Exception;
}
