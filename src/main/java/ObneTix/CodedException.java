package ObneTix;

/**
 * Unchecked failure carrying an integer error code and a message; the base of the coded exception
 * family (ScriptException, CoreException, ValidationException, ErrorCodeException, CryptoException).
 */
public class CodedException extends RuntimeException {
  private final int code;

  public CodedException(int code, String message) {
    super(message);
    this.code = code;
  }

  public CodedException(Throwable cause, int code, String message) {
    super(message, cause);
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
