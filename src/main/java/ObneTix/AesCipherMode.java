package ObneTix;

class AesCipherMode extends ChainedBlockCipher {
  /**
   * Subkey and scratch buffers are filled from the key once and reused for every block.
   */
  private int[] subkeys = new int[40];
  private int[] scratch = new int[1024];

  AesCipherMode(byte[] key, byte[] block, int counterA, int counterB, int counterC) {
    super(block, 16, 16, counterA, counterB, counterC);
    TwofishBlock.a(key, subkeys, scratch);
    b = true;
    c = true;
  }

  @Override
  protected void a() throws Exception {
    // Modes 3 and 4 use TwofishBlock.b; all others use TwofishBlock.c.
    if (i != 4 && i != 3) {
      TwofishBlock.c(g, subkeys, scratch);
    } else {
      TwofishBlock.b(g, subkeys, scratch);
    }
  }
}
