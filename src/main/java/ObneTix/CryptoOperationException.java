package ObneTix;

/**
 * Failure of a key derivation or digest operation.
 */
public class CryptoOperationException extends CryptoException {
  public CryptoOperationException(String message) {
    super(message);
  }
}
