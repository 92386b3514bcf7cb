package ObneTix;

import java.security.MessageDigest;

/**
 * State of one running digest and its last result.
 */
class HashContext {
  protected final MessageDigest digest;
  protected byte[] result;

  HashContext(String algorithm) throws CryptoException {
    try {
      digest = MessageDigest.getInstance(algorithm);
    } catch (Exception e) {
      throw new CryptoException(e.getMessage());
    }
  }
}
