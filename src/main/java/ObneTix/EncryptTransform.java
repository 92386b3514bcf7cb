/*
 * Fixes the direction of a CipherTransform to encrypting and passes every other parameter through
 * unchanged.
 */
package ObneTix;

/**
 * Encrypting AES transform.
 */
class EncryptTransform extends CipherTransform {
  EncryptTransform(byte[] key, byte[] iv, int cipherMode, int paddingMode, int blockBytes, int feedbackBits) throws CryptoException {
    super(true, key, iv, cipherMode, paddingMode, blockBytes, feedbackBits);
  }
}
