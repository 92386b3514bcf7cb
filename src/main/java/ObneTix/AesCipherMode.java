/*
 * Block cipher over 16-byte blocks: the constructor expands the key into the 40-word subkey array
 * through TwofishBlock.setKey and marks itself ready, then processBlock runs TwofishBlock
 * encryption or decryption on the inherited block buffer according to mode.
 */
package ObneTix;

class AesCipherMode extends BlockCipherBase {
  private int[] subkeys = new int[40];
  private int[] scratch = new int[1024];

  AesCipherMode(byte[] key, byte[] block, int counterA, int counterB, int counterC) {
    super(block, 16, 16, counterA, counterB, counterC);
    TwofishBlock.setKey(key, subkeys, scratch);
    hasKey = true;
    ready = true;
  }

  @Override
  protected void processBlock() throws Exception {
    // Modes 3 and 4 decrypt; all others encrypt.
    if (mode != 4 && mode != 3) {
      TwofishBlock.encrypt(block, subkeys, scratch);
    } else {
      TwofishBlock.decrypt(block, subkeys, scratch);
    }
  }
}
