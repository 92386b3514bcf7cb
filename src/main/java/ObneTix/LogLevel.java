/*
 * Log categories of statement and result-set work.
 */
package ObneTix;

public final class LogLevel {
	public static final LogTopic INFO = new LogTopic("Info");
	public static final LogTopic RESULT_SET = new LogTopic("ResultSet");
	public static final LogTopic BATCH = new LogTopic("Batch");

	private LogLevel() {
	}
}
