package ObneTix;

/**
 * Coded failure of a value or structure check.
 */
public class ValidationException extends CodedException {
  public ValidationException(int code, String message) {
    super(code, message);
  }

  public ValidationException(String message) {
    super(0, message);
  }
}
