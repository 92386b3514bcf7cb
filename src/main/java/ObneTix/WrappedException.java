package ObneTix;

/**
 * Carries a failure out of a method that declares none.
 */
public class WrappedException extends RuntimeException {
  public WrappedException(Throwable cause) {
    super(cause == null ? null : cause.getMessage(), cause);
  }
}
