/*
 * Sends provider log entries to two places: an event sink that receives each entry as a property
 * map under the log event name, and a java.util.logging logger at a level matched to the entry
 * type. logThrowable builds an error message from the exception kind, logs it at "error", then
 * logs the stack traces of the exception and its whole cause chain at "debug". Every entry passes
 * through logEntry, which drops empty messages and rewrites the procedure path before dispatch.
 * The logger is static and shared by all instances; the sink belongs to each instance.
 */
package ObneTix;

import java.util.logging.Logger;

public class ProviderLogger
{
  public static String productName = "Amazon Redshift Data Provider";

  /**
   * The java.util.logging logger named after this class, shared by every instance.
   */
  private static Logger logger = Logger.getLogger(ProviderLogger.class.getName());

  private EventSink eventSink = null;

  ProviderLogger(EventSink sink)
  {
    this.eventSink = sink;
  }

  public void logException(String eventType, Exception ex)
  {
    logThrowable("", eventType, ex);
  }

  public void logThrowable(String procedure, String eventType, Throwable ex)
  {
    String message = "";
    // A null eventType adds no prefix; otherwise it becomes the first line of the message.
    if (eventType != null)
      message = eventType + " \n";
    // Quiet exceptions are dropped before anything is logged, including the stack trace.
    if ((ex instanceof QuietException))
      return;
    if ((ex instanceof ParseException))
    {
      ParseException ps = (ParseException)ex;
      message = message + ps.getErrorType() + ": " + ps.getMessage() + " \n" + ps.getDetails();
    }
    else if ((ex instanceof SQLException))
    {
      SQLException se = (SQLException)ex;
      message = message + se.getErrorType() + ": " + se.getMessage();
    }
    else
    {
      // Exceptions that are neither parse nor SQL errors are described only by
      // ErrorMessages.describe, with no error type prefix.
      message = message + ErrorMessages.describe(ex);
    }
    logEntry(procedure, "error", message);

    // The stack trace of the exception and of every nested cause is logged at debug level.
    String detailedError = PatternUtils.getStackTrace(ex);
    // Walks getCause until it returns null, appending each cause's message and trace, so a chain
    // of three throwables yields three traces in one debug entry.
    Throwable inner = ex;
    while (inner.getCause() != null)
    {
      inner = inner.getCause();
      detailedError = detailedError + System.getProperty("line.separator");
      detailedError = detailedError + "InnerException: " + inner.getMessage() + System.getProperty("line.separator");
      detailedError = detailedError + PatternUtils.getStackTrace(inner);
    }
    logEntry(procedure, "debug", "StackTrace: " + detailedError);
  }

  public void logMessage(String type, String message)
  {
    logEntry("", type, message);
  }

  public void logEntry(String procedureName, String type, String message)
  {
    // Null or empty messages produce no event and no logger call.
    if ((message == null) || (message.length() <= 0))
      return;
    // Backslashes become forward slashes, then the path is rooted under "~": "a\b" becomes
    // "~/a/b", "/x" becomes "~/x", and "~/y" is kept as it is.
    String procedure = PatternUtils.normalize(procedureName).replaceAll("\\\\", "/");

    if (procedure.startsWith("/"))
      procedure = "~" + procedure;
    if (!procedure.startsWith("~"))
      procedure = "~/" + procedure;
    // An event is fired only when a sink exists and the log event name is non-empty.
    if ((this.eventSink != null) && (!StringUtils.isNullOrEmpty(EventNames.logEvent)))
    {
      PropertyMap ed = new PropertyMap();
      ed.set("script", procedure);
      ed.set("type", type);
      ed.set("message", message);
      ed.set("timestamp", currentTimestamp());
      // Sets "skipjul" to "true" on every entry sent to the sink.
      ed.set("skipjul", "true");
      if (this.eventSink != null)
        this.eventSink.fire(EventNames.logEvent, ed, null);
    }
    // Type names are matched case-insensitively; "debug" maps to fine, while "verbose" and any
    // unknown type map to finer.
    if (logger != null)
      if (PatternUtils.equalsIgnoreCase(type, "info"))
        logger.info(message);
      else if (PatternUtils.equalsIgnoreCase(type, "error"))
        logger.severe(message);
      else if (PatternUtils.equalsIgnoreCase(type, "warning"))
        logger.warning(message);
      else if (PatternUtils.equalsIgnoreCase(type, "debug"))
        logger.fine(message);
      else if (PatternUtils.equalsIgnoreCase(type, "verbose"))
        logger.finer(message);
      else
        logger.finer(message);
  }

  /**
   * Formats the current time with PgTimestamp as a date and time with fractional seconds, using a
   * 'T' separator.
   */
  public static String currentTimestamp()
  {
    PgTimestamp now = new PgTimestamp();
    return now.format("yyyy-MM-dd'T'HH:mm:ss.fff");
  }
}
