package ObneTix;

/**
 * A lexical token of a SQL statement.
 */
public class Token {
    public Token(TokenType type, String text) {
    }
}
