package ObneTix;

/**
 * The parser a query was read with.
 */
public class QueryParser {
}
