package ObneTix;

/**
 * SQL parser state: the lexer over the statement text.
 */
public class SqlParserState {
    private SqlLexer lexer;

    /** The lexer. */
    public SqlLexer lexer() {
        return lexer;
    }
}
