package ObneTix;

/**
 * A keyed cipher that is fed in pieces; the final piece completes it. Built by
 * CryptoUtil.createCipher over a CryptoTransform of the chosen direction.
 */
public class CipherEngine {
  private final CryptoTransform transform;

  CipherEngine(CryptoTransform transform) {
    this.transform = transform;
  }

  public byte[] encrypt(byte[] data, int off, int len, boolean last) throws CryptoException {
    return run(data, off, len, last);
  }

  public byte[] decrypt(byte[] data, int off, int len, boolean last) throws CryptoException {
    return run(data, off, len, last);
  }

  private byte[] run(byte[] data, int off, int len, boolean last) throws CryptoException {
    if (last)
      return transform.transformFinalBlock(data, off, len);
    byte[] out = new byte[len + transform.getOutputBlockSize()];
    int n = transform.transformBlock(data, off, len, out, 0);
    return ByteArrays.slice(out, 0, n);
  }
}
