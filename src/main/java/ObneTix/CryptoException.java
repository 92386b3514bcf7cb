package ObneTix;

/**
 * Failure of a cryptographic operation.
 */
public class CryptoException extends CodedException {
  public CryptoException(String message) {
    super(0, message);
  }
}
