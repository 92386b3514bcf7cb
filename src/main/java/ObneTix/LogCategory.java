/*
 * Log categories of the driver front end.
 */
package ObneTix;

public final class LogCategory {
	public static final LogTopic CONNECTION = new LogTopic("Connection");

	private LogCategory() {
	}
}
