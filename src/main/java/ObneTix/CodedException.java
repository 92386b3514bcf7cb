package ObneTix;

/**
 * Unchecked failure with a message, made with an integer error code that nothing reads; the base of
 * the coded exception family (ScriptException, CoreException, ValidationException,
 * ErrorCodeException, CryptoException).
 */
public class CodedException extends RuntimeException {
  public CodedException(int code, String message) {
    super(message);
  }

  public CodedException(Throwable cause, int code, String message) {
    super(message, cause);
  }
}
