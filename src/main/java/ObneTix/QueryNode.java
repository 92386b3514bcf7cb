package ObneTix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A node of a query plan. plan() runs the hooks a kind of node supplies: it describes the result,
 * collects the tables, makes the sources, builds the queries over them, and fills the generation
 * context.
 */
public abstract class QueryNode {
    /** A source as the queries of a node see it: its position, its identifier and its rows. */
    public static class SourceEntry {
        final int index;
        final String id;
        final RowDescriptor descriptor;

        public SourceEntry(int index, String id, RowDescriptor descriptor) {
            this.index = index;
            this.id = id;
            this.descriptor = descriptor;
        }
    }

    private final QueryDefinition underlyingQuery;
    private final QueryParser parser;
    private final ParseNode tree;
    private final QueryContext<QueryDefinition> context;
    private final List<QueryBlock> queries = new ArrayList<QueryBlock>();

    protected QueryNode(QueryDefinition underlyingQuery, QueryParser parser, ParseNode tree, QueryContext<QueryDefinition> context) {
        this.underlyingQuery = underlyingQuery;
        this.parser = parser;
        this.tree = tree;
        this.context = context;
    }

    protected ParseNode getTree() {
        return tree;
    }

    /**
     * Plans the node; the result descriptor is the first table.
     */
    public GenerationContext plan() throws Exception {
        ArrayList<RowDescriptor> tables = new ArrayList<RowDescriptor>();
        tables.add(adjustDescriptor(tree, createResultDescriptor(tree)));
        collectTables(tree, tables);
        createQueries(createSources(tree), tables);
        finishTables(tables);
        GenerationContext gctxt = new GenerationContext();
        populateContext(tree, gctxt);
        return gctxt;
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
        queries.add(query);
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
