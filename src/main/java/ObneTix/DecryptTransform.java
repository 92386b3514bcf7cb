/*
 * Builds a CipherTransform with its first flag set to false, passing key, IV, modes, block size
 * and feedback bits through unchanged.
 */
package ObneTix;

/**
 * Decrypting AES transform.
 */
class DecryptTransform extends CipherTransform {
  DecryptTransform(byte[] key, byte[] iv, int cipherMode, int paddingMode, int blockBytes, int feedbackBits) throws CryptoException {
    // The false flag is the only setting fixed here; a CryptoException from the parent constructor
    // reaches the caller.
    super(false, key, iv, cipherMode, paddingMode, blockBytes, feedbackBits);
  }
}
