package ObneTix;

/**
 * Turns a RowDescription message into the columns of a result.
 */
public interface ColumnMetadataDecoder {

	void setExecutor(QueryExecutorImpl executor);

	/**
	 * The columns of a RowDescription message (type byte, length, then the body from index 5).
	 */
	ColumnInfo[] decode(byte[] message) throws Exception;
}
