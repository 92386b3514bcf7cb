package ObneTix;

/**
 * SQL parser state: the lexer over the statement text.
 */
public class cnb {
    private final bnb lexer;

    public cnb(String sql) {
        this.lexer = new bnb(sql);
    }

    /** The lexer. */
    public bnb b() {
        return lexer;
    }
}
