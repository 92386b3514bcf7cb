package ObneTix;

/**
 * HMAC-MD5 keyed with the first half of the TLS 1.0/1.1 secret.
 */
class FirstHalfHmac extends HmacEngine {
  FirstHalfHmac(byte[] key) throws CryptoException {
    super("HmacMD5", key);
  }
}
