package ObneTix;

/**
 * Block cipher in a chaining mode (see BlockCipherBase) under short names: g is the block, i the
 * mode, b and c the keyed and ready flags, a() the block function.
 */
abstract class ChainedBlockCipher extends BlockCipherBase {
  protected byte[] g;
  protected int i;
  protected boolean b = false;
  protected boolean c = false;

  ChainedBlockCipher(byte[] iv, int blockSize, int feedback, int mode, int padding, int flags) {
    super(iv, blockSize, feedback, mode, padding, flags);
    g = block;
    i = mode;
  }

  protected abstract void a() throws Exception;

  @Override
  protected void processBlock() throws Exception {
    a();
  }
}
