package ObneTix;

/**
 * The statement-side state a result reads while its rows come in: mode, row limit, cancellation,
 * SQL text and command status.
 */
public interface Session {

	QueryMode getMode();

	/**
	 * Whether rows may still be read under the given row limit.
	 */
	boolean hasMoreRows(int limit);

	boolean isCancelled();

	String getSql();

	String getCommandStatus();

	int getMaxRows();
}
