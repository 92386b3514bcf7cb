package ObneTix;

/**
 * An algorithm that is not available in the current mode.
 */
public class UnsupportedCryptoException extends CryptoOperationException {
  public UnsupportedCryptoException(String message) {
    super(message);
  }
}
