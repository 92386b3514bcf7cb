/*
 * Sets up a keyed counter-style block cipher stream in encrypting stream mode from a key, an IV
 * and size settings.
 */
package ObneTix;

class AesCipherStream extends BlockCipherStreamBase
{
  private KeyBuffer keyBuffer = new KeyBuffer();

  AesCipherStream(byte[] key, byte[] iv, int counterSize, int blockSize)
  {
    super(iv, 8, 8, counterSize, blockSize, 8);
    // The key is held here until initCipher builds the engine's key schedule from it.
    keyBuffer.set(key);
    streamMode = true;
    encrypting = true;
    keyed = true;
  }

  @Override
  protected void initCipher() throws Exception
  {
    KeySchedule.init(engine, keyBuffer);
  }
}
