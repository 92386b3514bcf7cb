package ObneTix;

/**
 * Read access to the current row of a result, for the rows read in reverse order where a result
 * supports it.
 */
public interface RowAccess {
}
