package ObneTix;

/**
 * A result whose running query can be cancelled; describeQuery names it in the log.
 */
public interface CancelableResultSet {

	String describeQuery();
}
