package ObneTix;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Growable byte buffer that also builds text (UTF-8).
 */
public class DynamicBuffer {
  protected byte[] data = new byte[32];
  protected int count = 0;

  public DynamicBuffer() {
  }

  private void ensure(int extra) {
    if (count + extra > data.length)
      data = Arrays.copyOf(data, Math.max(data.length * 2, count + extra));
  }

  public void clear() {
    count = 0;
  }

  public int length() {
    return count;
  }

  /** A copy of the bytes in use. */
  public byte[] getBytes() {
    return Arrays.copyOf(data, count);
  }

  public String getText() {
    return new String(data, 0, count, StandardCharsets.UTF_8);
  }

  public void set(byte[] bytes, int len) {
    clear();
    append(bytes, len);
  }

  public void set(String text) {
    clear();
    append(text);
  }

  /** Appends one raw byte. */
  public void append(byte b) {
    ensure(1);
    data[count++] = b;
  }

  /** Appends the decimal text of a number. */
  public void append(int number) {
    append(Integer.toString(number));
  }

  public void appendNumber(long number) {
    append(Long.toString(number));
  }

  public void append(String text) {
    if (text != null) {
      byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
      append(bytes, bytes.length);
    }
  }

  public void append(byte[] bytes, int len) {
    if (bytes == null || len <= 0)
      return;
    ensure(len);
    System.arraycopy(bytes, 0, data, count, len);
    count += len;
  }

  public void append(DynamicBuffer other) {
    if (other != null)
      append(other.data, other.count);
  }

  /** True when the text ends with the given text. */
  public boolean endsWith(String text) {
    return getText().endsWith(text);
  }

  /** Equal to a buffer with the same bytes, and to a String with the same text. */
  @Override
  public boolean equals(Object other) {
    if (other instanceof String)
      return getText().equals(other);
    return other instanceof DynamicBuffer && Arrays.equals(getBytes(), ((DynamicBuffer) other).getBytes());
  }

  @Override
  public int hashCode() {
    return getText().hashCode();
  }
}
