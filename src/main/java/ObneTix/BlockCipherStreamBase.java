package ObneTix;

import javax.crypto.Cipher;

/**
 * Block cipher in a chaining mode (see BlockCipherBase) whose block function is a JCA Blowfish
 * engine, keyed by initCipher before the first block. Only the forward function is provided, so
 * it suits the stream modes (5 to 8) and encryption; streamMode, encrypting and keyed say how the
 * subclass set it up.
 */
abstract class BlockCipherStreamBase extends BlockCipherBase {
  protected Cipher engine;
  protected boolean streamMode = false;
  protected boolean encrypting = false;
  protected boolean keyed = false;
  private boolean initialized = false;

  BlockCipherStreamBase(byte[] iv, int blockSize, int feedback, int mode, int padding, int flags) {
    super(iv, blockSize, feedback, mode, padding, flags);
    try {
      engine = Cipher.getInstance("Blowfish/ECB/NoPadding");
    } catch (Exception e) {
      throw new CryptoException(e.getMessage());
    }
  }

  /** Builds the engine's key schedule. */
  protected abstract void initCipher() throws Exception;

  @Override
  protected void processBlock() throws Exception {
    if (!initialized) {
      initCipher();
      initialized = true;
    }
    engine.update(block, 0, blockSize, block, 0);
  }
}
