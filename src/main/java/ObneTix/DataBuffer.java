package ObneTix;

/**
 * Byte buffer with positional access, used for cipher input and output.
 */
public class DataBuffer extends DynamicBuffer {
  public void setContent(byte[] bytes) {
    set(bytes, bytes == null ? 0 : bytes.length);
  }

  public byte getByteAt(int index) {
    return data[index];
  }

  public void setByteAt(int index, byte b) {
    data[index] = b;
  }

  public void copyFrom(byte[] bytes, int len) {
    set(bytes, len);
  }

  public void appendBytes(byte[] bytes) {
    append(bytes, bytes == null ? 0 : bytes.length);
  }

  public void appendBuffer(DataBuffer other) {
    append(other);
  }

  /** Drops the first n bytes. */
  public void removeFirst(int n) {
    n = Math.min(n, count);
    System.arraycopy(data, n, data, 0, count - n);
    count -= n;
  }
}
