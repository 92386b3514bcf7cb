/*
 * Base for SQL expression nodes that carry a fixed name set at construction.
 */
package ObneTix;

/**
 * A named SQL expression.
 */
public abstract class SqlExpression extends SqlNode {
    private final String name;

    protected SqlExpression(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
