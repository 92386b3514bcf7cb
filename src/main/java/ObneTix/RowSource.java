package ObneTix;

/**
 * A source of rows.
 */
public interface RowSource {
}
