package ObneTix;

class AesCipherMode extends vaa {
  /**
   * Subkey and scratch buffers are filled from the key once and reused for every block.
   */
  private int[] subkeys = new int[40];
  private int[] scratch = new int[1024];

  AesCipherMode(byte[] key, byte[] block, int counterA, int counterB, int counterC) {
    super(block, 16, 16, counterA, counterB, counterC);
    p.a(key, subkeys, scratch);
    b = true;
    c = true;
  }

  @Override
  protected void a() throws Exception {
    // Modes 3 and 4 use p.b; all others use p.c.
    if (i != 4 && i != 3) {
      p.c(g, subkeys, scratch);
    } else {
      p.b(g, subkeys, scratch);
    }
  }
}
