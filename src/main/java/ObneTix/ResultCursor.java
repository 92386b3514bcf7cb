/*
 * Forward-only cursor over a running query's rows that also acts as a QueryResult and ResultTuple;
 * its default methods map the inherited names onto nextRow, getObject and convertValue, so
 * implementers supply only those.
 */
package ObneTix;

/**
 * The rows of a running query, read forward; column indexes start at 0.
 */
public interface ResultCursor extends QueryResult, ResultTuple {

	boolean nextResultSet() throws Exception;

	boolean hasPendingResults() throws Exception;

	boolean nextRow() throws Exception;

	/**
	 * Mode -1 (re)runs the query; tells whether rows are waiting.
	 */
	boolean prepareFetch(int mode) throws Exception;

	void closeAll() throws Exception;

	ColumnMeta[] getColumns() throws Exception;

	Object getObject(int index) throws Exception;

	Object convertValue(int index, int sqlType) throws Exception;

	int getColumnCount();

	int getRowsAffected();

	void setListener(RowListener listener);

	default boolean next() throws Exception {
		return nextRow();
	}

	default Object getObject(int index, int sqlType) throws Exception {
		return convertValue(index, sqlType);
	}

	@Override
	default Object getValue(int index) throws Exception {
		return getObject(index);
	}

	/**
	 * hasRows advances the cursor rather than peeking, so calling it and then next moves two rows.
	 */
	@Override
	default boolean hasRows() throws Exception {
		return nextRow();
	}

	@Override
	default Object getValue(int column, int sqlType) throws Exception {
		return convertValue(column, sqlType);
	}
}
