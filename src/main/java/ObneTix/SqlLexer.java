package ObneTix;

/**
 * Lexer over a SQL text.
 */
public class SqlLexer {
    private String text;
    private int pos;

    /**
     * Reads the given text (ignoring case) after any blanks, when it is next; else reads nothing.
     *
     * @return whether it was read
     */
    public boolean accept(String token) {
        int p = pos;
        while (p < text.length() && Character.isWhitespace(text.charAt(p)))
            p++;
        if (token == null || token.isEmpty() || !text.regionMatches(true, p, token, 0, token.length()))
            return false;
        pos = p + token.length();
        return true;
    }
}
