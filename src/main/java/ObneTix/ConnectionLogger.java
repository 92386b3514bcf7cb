/*
 * The logger of one connection: appends one line per entry to the file named by Logfile, through a
 * JDK logger of its own.
 */
package ObneTix;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

public class ConnectionLogger extends DriverLogger {
	public ConnectionLogger(String logfile, int verbosity) throws IOException {
		super(openLog(logfile), verbosity);
	}

	private static Logger openLog(String logfile) throws IOException {
		StreamHandler handler = new StreamHandler(new FileOutputStream(logfile, true), new Formatter() {
			@Override
			public String format(LogRecord r) {
				return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date(r.getMillis()))
						+ " " + r.getMessage() + System.lineSeparator();
			}
		}) {
			@Override
			public synchronized void publish(LogRecord r) {
				super.publish(r);
				flush();
			}
		};
		handler.setEncoding("UTF-8");
		Logger logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(handler);
		return logger;
	}
}
