package ObneTix;

/**
 * A parsed UNION of two queries with the ORDER BY, LIMIT and OFFSET of the whole.
 */
public class UnionParseNode extends ParseNode {
    private final QueryDefinition leftQuery;
    private final QueryDefinition rightQuery;
    private final NodeList<SortSpec> orderBy;
    private final int limit;
    private final int offset;

    /**
     * @param limit the row limit, -1 for none
     * @param offset the rows to skip, -1 for none
     */
    public UnionParseNode(QueryDefinition leftQuery, QueryDefinition rightQuery, NodeList<SortSpec> orderBy, int limit, int offset) {
        super("UNION");
        this.leftQuery = leftQuery;
        this.rightQuery = rightQuery;
        this.orderBy = orderBy;
        this.limit = limit;
        this.offset = offset;
    }

    public QueryDefinition getLeftQuery() {
        return leftQuery;
    }

    public QueryDefinition getRightQuery() {
        return rightQuery;
    }

    public NodeList<SortSpec> getOrderBy() {
        return orderBy;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }
}
