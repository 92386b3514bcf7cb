package ObneTix;

/**
 * Digest fed in blocks: process adds a block (copying it to the output like a transform), update
 * adds the last block and completes the value.
 */
class Hash extends HashContext {
  Hash(String algorithm) throws CryptoException {
    super(algorithm);
  }

  public void reset() {
    digest.reset();
    result = null;
  }

  public int process(byte[] in, int off, int len, byte[] out, int outOff) {
    digest.update(in, off, len);
    if (out != null && (out != in || outOff != off))
      System.arraycopy(in, off, out, outOff, len);
    return len;
  }

  public void update(byte[] in, int off, int len) {
    digest.update(in, off, len);
    result = digest.digest();
  }
}
