package ObneTix;

/**
 * Decoder of the values the product keeps in hidden form. No decoder is provided: decrypt always
 * fails, so callers fall back to having no value.
 */
class SecretCodec {
  static byte[] decrypt(String key, String data) throws CryptoException {
    throw new CryptoException("Hidden values are not decoded.");
  }
}
