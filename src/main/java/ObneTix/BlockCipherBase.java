package ObneTix;

/**
 * Block cipher run in a chaining mode. A subclass supplies processBlock, which runs the block
 * function on block in place: the inverse function in modes 3 and 4, the forward one otherwise.
 * Modes: 1 ECB encrypt, 2 CBC encrypt, 3 ECB decrypt, 4 CBC decrypt, 5 CFB encrypt, 6 CFB decrypt,
 * 7 OFB, 8 CTR. Padding 2 is PKCS7 (ECB and CBC only), any other value none. Input is fed with
 * transform; the last call completes the data and starts the chain again from the IV.
 */
abstract class BlockCipherBase {
  protected final byte[] block;
  protected int mode;
  protected boolean hasKey = false;
  protected boolean ready = false;
  protected final int blockSize;
  protected final int feedback;
  protected final int padding;
  protected final int flags;

  private final byte[] iv;
  private byte[] chain;
  private final DataBuffer pending = new DataBuffer();

  BlockCipherBase(byte[] iv, int blockSize, int feedback, int mode, int padding, int flags) {
    this.blockSize = blockSize;
    this.feedback = feedback;
    this.mode = mode;
    this.padding = padding;
    this.flags = flags;
    this.block = new byte[blockSize];
    this.iv = new byte[blockSize];
    if (iv != null)
      System.arraycopy(iv, 0, this.iv, 0, Math.min(iv.length, blockSize));
    this.chain = this.iv.clone();
  }

  /** Runs the block function on block in place. */
  protected abstract void processBlock() throws Exception;

  protected boolean isKeyed() {
    return hasKey && ready;
  }

  public byte[] transform(byte[] in, int off, int len, boolean last) throws CryptoException {
    if (!isKeyed())
      throw new CryptoException("The cipher has no key.");
    boolean blockMode = mode >= 1 && mode <= 4;
    boolean decrypt = mode == 3 || mode == 4;
    pending.append(ByteArrays.slice(in, off, len), len);
    if (last && blockMode && !decrypt && padding == 2) {
      int pad = blockSize - pending.length() % blockSize;
      for (int i = 0; i < pad; i++)
        pending.append((byte) pad);
    }
    byte[] data = pending.getBytes();
    int count = blockMode || !last ? data.length / blockSize * blockSize : data.length;
    // Without the end of the data, a decrypt with padding keeps the last block back.
    if (!last && decrypt && padding == 2 && count == data.length && count > 0)
      count -= blockSize;
    if (last && count != data.length)
      throw new CryptoException("The data is not a whole number of blocks.");
    byte[] out = new byte[count];
    try {
      for (int pos = 0; pos < count; pos += blockSize)
        runBlock(data, pos, Math.min(blockSize, count - pos), out);
    } catch (CryptoException e) {
      throw e;
    } catch (Exception e) {
      throw new CryptoException(e.getMessage());
    }
    pending.removeFirst(count);
    if (last) {
      pending.clear();
      chain = iv.clone();
      if (decrypt && padding == 2 && count > 0) {
        int pad = out[count - 1] & 0xFF;
        if (pad < 1 || pad > blockSize)
          throw new CryptoException("Invalid padding.");
        out = ByteArrays.slice(out, 0, count - pad);
      }
    }
    return out;
  }

  private void runBlock(byte[] data, int pos, int n, byte[] out) throws Exception {
    switch (mode) {
      case 1:
      case 3:
        System.arraycopy(data, pos, block, 0, n);
        processBlock();
        System.arraycopy(block, 0, out, pos, n);
        break;
      case 2:
        for (int i = 0; i < n; i++)
          block[i] = (byte) (data[pos + i] ^ chain[i]);
        processBlock();
        System.arraycopy(block, 0, chain, 0, n);
        System.arraycopy(block, 0, out, pos, n);
        break;
      case 4:
        System.arraycopy(data, pos, block, 0, n);
        processBlock();
        for (int i = 0; i < n; i++)
          out[pos + i] = (byte) (block[i] ^ chain[i]);
        System.arraycopy(data, pos, chain, 0, n);
        break;
      default:
        System.arraycopy(chain, 0, block, 0, blockSize);
        processBlock();
        for (int i = 0; i < n; i++)
          out[pos + i] = (byte) (data[pos + i] ^ block[i]);
        if (mode == 5)
          System.arraycopy(out, pos, chain, 0, n);
        else if (mode == 6)
          System.arraycopy(data, pos, chain, 0, n);
        else if (mode == 7)
          System.arraycopy(block, 0, chain, 0, blockSize);
        else
          for (int i = blockSize - 1; i >= 0 && ++chain[i] == 0; i--)
            ;
        break;
    }
  }
}
