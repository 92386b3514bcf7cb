package ObneTix;

/**
 * Coded failure of a component operation.
 */
public class CoreException extends CodedException {
  public CoreException(int code, String message) {
    super(code, message);
  }

  public CoreException(Throwable cause, int code, String message) {
    super(cause, code, message);
  }
}
