package ObneTix;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC over JCA; compute returns a new array each time.
 */
class HmacEngine {
  private final Mac mac;

  HmacEngine(String algorithm) throws CryptoException {
    try {
      mac = Mac.getInstance(algorithm);
    } catch (Exception e) {
      throw new CryptoException(e.getMessage());
    }
  }

  HmacEngine(String algorithm, byte[] key) throws CryptoException {
    this(algorithm);
    init(key);
  }

  void init(byte[] key) throws CryptoException {
    try {
      // An empty secret is legal for HMAC; JCA keys must not be empty, so a zero byte stands in
      // (HMAC pads keys with zeros, which gives the same result).
      mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, mac.getAlgorithm()));
    } catch (Exception e) {
      throw new CryptoException(e.getMessage());
    }
  }

  public int getBitLength() {
    return mac.getMacLength() * 8;
  }

  public byte[] compute(byte[] data) {
    return mac.doFinal(data);
  }
}
