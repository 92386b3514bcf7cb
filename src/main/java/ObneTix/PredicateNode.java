package ObneTix;

/**
 * A condition on the rows of a query.
 */
public class PredicateNode extends SqlNode {
}
