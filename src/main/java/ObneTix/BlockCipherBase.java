package ObneTix;

/**
 * Block cipher for a chaining mode. A subclass supplies processBlock, which runs the block
 * function on block in place: the inverse function in modes 3 and 4, the forward one otherwise.
 * Modes: 1 ECB encrypt, 2 CBC encrypt, 3 ECB decrypt, 4 CBC decrypt, 5 CFB encrypt, 6 CFB decrypt,
 * 7 OFB, 8 CTR.
 */
abstract class BlockCipherBase {
  protected final byte[] block;
  protected int mode;
  protected boolean hasKey = false;
  protected boolean ready = false;
  protected final int blockSize;

  BlockCipherBase(byte[] iv, int blockSize, int feedback, int mode, int padding, int flags) {
    this.blockSize = blockSize;
    this.mode = mode;
    this.block = new byte[blockSize];
  }

  /** Runs the block function on block in place. */
  protected abstract void processBlock() throws Exception;
}
