package ObneTix;

/**
 * A token of a SQL statement as written: its text, and whether it was quoted or is a literal.
 */
public class SqlToken {
    private final String text;
    private final boolean quoted;
    private final boolean literal;

    public SqlToken(String text, boolean quoted, boolean literal) {
        this.text = text;
        this.quoted = quoted;
        this.literal = literal;
    }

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
