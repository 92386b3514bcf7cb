package ObneTix;

/**
 * XTEA block function; loadKey is XxteaCipher's.
 */
class XteaEngine extends XxteaCipher {
  /** Encrypts one 8-byte block in place with the given number of cycles. */
  static void transform(byte[] block, int[] key, int rounds) {
    int v0 = getInt(block, 0);
    int v1 = getInt(block, 4);
    int sum = 0;
    int delta = 0x9E3779B9;
    for (int i = 0; i < rounds; i++) {
      v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + key[sum & 3]);
      sum += delta;
      v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + key[(sum >>> 11) & 3]);
    }
    putInt(v0, block, 0);
    putInt(v1, block, 4);
  }

  private static int getInt(byte[] b, int off) {
    return (b[off] & 0xFF) << 24 | (b[off + 1] & 0xFF) << 16 | (b[off + 2] & 0xFF) << 8 | (b[off + 3] & 0xFF);
  }

  private static void putInt(int n, byte[] b, int off) {
    b[off] = (byte) (n >>> 24);
    b[off + 1] = (byte) (n >>> 16);
    b[off + 2] = (byte) (n >>> 8);
    b[off + 3] = (byte) n;
  }
}
