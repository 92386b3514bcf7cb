package ObneTix;

/**
 * The result a ResultSetMetaData describes.
 */
public interface DescribedResult {
}
