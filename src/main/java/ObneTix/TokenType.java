package ObneTix;

/**
 * Kinds of SQL tokens.
 */
public enum TokenType {
    STRING
}
