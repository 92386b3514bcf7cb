package ObneTix;

/**
 * SQL parser state: the lexer over the statement text.
 */
public class cnb {
    private bnb lexer;

    /** The lexer. */
    public bnb b() {
        return lexer;
    }
}
