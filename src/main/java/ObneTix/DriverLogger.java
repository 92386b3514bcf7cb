/*
 * Writes the driver's log through a JDK logger. A line is written when its level is at most the
 * verbosity; "{0}", "{1}", ... in a message are replaced by the arguments.
 */
package ObneTix;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DriverLogger {
	private final Logger logger;
	private final int verbosity;

	public DriverLogger(Logger logger, int verbosity) {
		this.logger = logger;
		this.verbosity = verbosity;
	}

	public int getVerbosity() {
		return verbosity;
	}

	public boolean isEnabled(int level, LogTopic topic) {
		return level <= verbosity;
	}

	public void log(int level, LogTopic topic, String message, Object... args) {
		if (!isEnabled(level, topic)) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append('[').append(level).append("] [").append(topic == null ? LogTopic.DEFAULT : topic).append("] ");
		sb.append(format(message, args));
		logger.log(Level.INFO, sb.toString());
	}

	private static String format(String message, Object[] args) {
		if (message == null || args == null || args.length == 0) {
			return String.valueOf(message);
		}
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < message.length()) {
			int close = message.indexOf('}', i);
			if (message.charAt(i) == '{' && close > i + 1) {
				String index = message.substring(i + 1, close);
				if (index.matches("\\d{1,9}") && Integer.parseInt(index) < args.length) {
					sb.append(args[Integer.parseInt(index)]);
					i = close + 1;
					continue;
				}
			}
			sb.append(message.charAt(i++));
		}
		return sb.toString();
	}

	/**
	 * Closes the logger's handlers, which releases the log file.
	 */
	public void close() {
		for (Handler h : logger.getHandlers()) {
			logger.removeHandler(h);
			h.close();
		}
	}
}
