package ObneTix;

/**
 * The statement-side state a result reads while its rows come in: mode, row limit, cancellation,
 * SQL text and command status.
 */
public interface Session {

	QueryMode getMode();

	/**
	 * Whether one more row may be read under the given row limit (-1 for none); a session that
	 * counts its rows counts each true answer as a row read.
	 */
	boolean hasMoreRows(int limit);

	boolean isCancelled();

	String getSql();

	String getCommandStatus();

	int getMaxRows();
}
