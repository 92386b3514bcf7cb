package ObneTix;

/*
 * Holds bytes and the number of them in use.
 */
class ByteBuffer {
  private byte[] data;
  private int length;

  @Override
  public String toString() {
    // Prints only the first length bytes, not the whole array.
    return ByteUtil.bytesToString(data, 0 /* offset */, length);
  }
}
