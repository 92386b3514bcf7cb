package ObneTix;

/**
 * A query that runs SQL text.
 */
public interface SqlQueryInfo extends QueryInfo {

	String getSql();
}
