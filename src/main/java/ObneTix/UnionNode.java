/*
 * Query node for a UNION. createQueries checks that both sides have target lists of equal length,
 * wraps the first table descriptor in a derived source that stands for the combined result, and
 * adds each query block built from it. The node contributes no predicates or tables of its own and
 * takes its sort order from the union's ORDER BY. It copies the union's limit and offset into the
 * generation context.
 */
package ObneTix;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Query node for a UNION of two queries.
 */

public class UnionNode extends QueryNode {
    /**
     * The source that stands for the combined result of the union.
     */
    private TableSource unionSource;

    UnionNode(
            QueryDefinition underlyingQuery, QueryParser parser, ParseNode tree, QueryContext<QueryDefinition> context) {
        super(underlyingQuery, parser, tree, context);
    }

    @Override
    protected void createQueries(NodeList<TableSource> queries, ArrayList<RowDescriptor> tables) throws Exception {
        RowDescriptor rodt;
        UnionParseNode unionNode = (UnionParseNode) getTree();

        NodeList leftTargets = unionNode.getLeftQuery().getTargetList();
        NodeList rightTargets = unionNode.getRightQuery().getTargetList();
        // The length check is skipped when either side has no target list.
        if (leftTargets != null && rightTargets != null) {
            if (leftTargets.size() != rightTargets.size()) {
                throw new Exception(
                        "Queries combined using a UNION operator must have an equal number of expressions in their target lists");
            }
        }
        // the first table describes the combined result
        rodt = tables.get(0);
        // An empty tables list makes get(0) throw IndexOutOfBoundsException.
        unionSource = new DerivedTableSource(rodt);
        for (Iterator i = buildQueries(new QueryNode.SourceEntry(0, unionSource.getIdentifier(), rodt), null, null, false, tables).iterator(); i.hasNext(); )
            addQuery((QueryBlock) i.next(), tables);
    }

    @Override
    protected RowDescriptor createResultDescriptor(ParseNode node) {
        RowDescriptor ret = super.createResultDescriptor(node);
        // When the base class finds no descriptor, the right query's row descriptor is used.
        if (ret == null) {
            // fall back to the row descriptor of the right query
            ret = ((UnionParseNode) node).getRightQuery().getRowDescriptor();
        }
        return ret;
    }

    @Override
    protected NodeList<PredicateNode> getPredicates(
            ParseNode subnode) throws Exception {
        return null;
    }

    @Override
    protected NodeList<SortSpec> getSortSpecs(ParseNode node) throws Exception {
        return ((UnionParseNode) node).getOrderBy();
    }

    @Override
    protected void collectTables(ParseNode node, ArrayList<RowDescriptor> tables) throws Exception {
    }

    @Override
    protected NodeList<TableSource> createSources(ParseNode node) throws Exception {
        NodeList<TableSource> result = new NodeList<TableSource>();
        // The created source is kept in the field, so repeated calls return the same object until
        // createQueries replaces it.
        if (unionSource == null) unionSource = new DerivedTableSource();
        result.add(unionSource);
        return result;
    }

    @Override
    protected RowDescriptor adjustDescriptor(ParseNode node, RowDescriptor rodt) {
        return rodt;
    }

    @Override
    protected void finishTables(ArrayList<RowDescriptor> tables) {
    }

    @Override
    protected void populateContext(ParseNode root, GenerationContext gctxt) throws Exception {
        UnionParseNode unionNode = (UnionParseNode) root;
        // Limit and offset come from the union node itself, not from either side.
        gctxt.setLimit(unionNode.getLimit());
        gctxt.setOffset(unionNode.getOffset());
    }
}
