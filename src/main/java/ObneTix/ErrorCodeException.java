package ObneTix;

/**
 * Coded failure reported by an operation.
 */
public class ErrorCodeException extends CodedException {
  public ErrorCodeException(int code, String message) {
    super(code, message);
  }
}
