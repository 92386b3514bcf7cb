package ObneTix;

/**
 * Coded failure of a script/component operation.
 */
public class ScriptException extends CodedException {
  public ScriptException(int code, String message) {
    super(code, message);
  }

  public ScriptException(Throwable cause, int code, String message) {
    super(cause, code, message);
  }

  /** Text of a failure for a message: its own message, else its class name. */
  public static String describe(Throwable e) {
    if (e == null)
      return "";
    String message = e.getMessage();
    return message != null ? message : e.getClass().getName();
  }
}
