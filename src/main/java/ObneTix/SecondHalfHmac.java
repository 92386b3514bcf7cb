package ObneTix;

/**
 * HMAC-SHA1 keyed with the second half of the TLS 1.0/1.1 secret.
 */
class SecondHalfHmac extends HmacEngine {
  SecondHalfHmac(byte[] key) throws CryptoException {
    super("HmacSHA1", key);
  }
}
