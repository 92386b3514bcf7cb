package ObneTix;

/**
 * A SQL statement as a sequence of tokens.
 */
public class SqlCommand {
}
