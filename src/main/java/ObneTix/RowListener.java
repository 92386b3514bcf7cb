package ObneTix;

/**
 * Told about the rows a result cursor reads.
 */
public interface RowListener {
}
