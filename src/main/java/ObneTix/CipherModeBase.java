package ObneTix;

/**
 * Block cipher in a chaining mode; see BlockCipherBase.
 */
abstract class CipherModeBase extends BlockCipherBase {
  CipherModeBase(byte[] iv, int blockSize, int feedback, int mode, int padding, int flags) {
    super(iv, blockSize, feedback, mode, padding, flags);
  }
}
