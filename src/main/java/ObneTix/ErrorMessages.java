package ObneTix;

/**
 * Error messages per error type.
 *
 */
public interface ErrorMessages {

  /** Message for unknown errors */
  String getUnknownError();

  /** Message for timeout errors */
  String getTimeoutError();

  /** Format the timeout message with details */
  String formatTimeout(String details);

  /** Message for authentication errors */
  String getAuthError();

  /** Message for connection errors */
  String getConnectionError();

  /** Message for cancellation errors */
  String getCancelError();

  /** Format the authentication message with details */
  String formatAuth(String details);

  /** Message for SSL errors */
  String getSslError();

  /** Message for protocol errors */
  String getProtocolError();

  /** Format the unknown message with details */
  String formatUnknown(String details);

  /** Describe a failure for a message */
  static String describe(Throwable e) { return ScriptException.describe(e); }
}
