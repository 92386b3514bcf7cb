package ObneTix;

/**
 * A lexical token of a SQL statement.
 */
public class Token {
    private final TokenType type;
    private final String text;

    public Token(TokenType type, String text) {
        this.type = type;
        this.text = text;
    }
}
