package ObneTix;

/**
 * A token of a SQL statement as written: its text, and whether it was quoted or is a literal.
 */
public class SqlToken {
    private String text;
    private boolean quoted;
    private boolean literal;

    public String getText() {
        return text;
    }

    public boolean isQuoted() {
        return quoted;
    }

    public boolean isLiteral() {
        return literal;
    }
}
