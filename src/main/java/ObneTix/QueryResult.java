package ObneTix;

/**
 * The result of a statement run through a DataAccess: a result cursor of the executor, or a
 * cached query that holds the cursor of its last execution.
 */
public interface QueryResult {

	/**
	 * Moves to the first row and tells whether there is one.
	 */
	boolean hasRows() throws Exception;

	/**
	 * Returns the value of a column of the current row as the given java.sql.Types type.
	 */
	Object getValue(int column, int sqlType) throws Exception;

	/**
	 * Returns the result that holds the rows: this one, or the last execution of a cached query.
	 */
	default QueryResult getResult() {
		return this;
	}
}
