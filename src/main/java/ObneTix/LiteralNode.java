package ObneTix;

/**
 * A literal value in a SQL statement.
 */
public class LiteralNode extends SqlNode {
    public LiteralNode(Token token) {
    }
}
