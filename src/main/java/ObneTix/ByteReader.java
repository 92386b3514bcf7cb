package ObneTix;

/**
 * Reads big-endian values from a range of a byte array.
 */
class ByteReader {
  private final byte[] data;
  private final int start;
  private final int end;
  private int pos;

  ByteReader(byte[] data, int off, int len) {
    this.data = data;
    this.start = off;
    this.end = off + len;
    this.pos = off;
  }

  private void need(int n) {
    if (n < 0 || pos + n > end)
      throw new IndexOutOfBoundsException("Not enough data: " + n + " bytes needed, " + (end - pos) + " left.");
  }

  byte readByte() {
    need(1);
    return data[pos++];
  }

  int readUInt16() {
    need(2);
    int v = (data[pos] & 0xFF) << 8 | (data[pos + 1] & 0xFF);
    pos += 2;
    return v;
  }

  byte[] readBytes(int n) {
    need(n);
    byte[] b = ByteArrays.slice(data, pos, n);
    pos += n;
    return b;
  }

  int remaining() {
    return end - pos;
  }

  /** Bytes read so far. */
  int position() {
    return pos - start;
  }
}
