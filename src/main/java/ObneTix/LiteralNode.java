package ObneTix;

/**
 * A literal value in a SQL statement.
 */
public class LiteralNode extends SqlNode {
    private final Token token;

    public LiteralNode(Token token) {
        this.token = token;
    }
}
