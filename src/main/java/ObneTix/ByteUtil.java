package ObneTix;

import java.nio.charset.StandardCharsets;

/**
 * Byte array helpers.
 */
class ByteUtil {
  /** The bytes off..off+len as text (UTF-8); null bytes give "". */
  static String bytesToString(byte[] data, int off, int len) {
    if (data == null)
      return "";
    return new String(data, off, len, StandardCharsets.UTF_8);
  }

  /** Writes the low len bytes of the value at off, least significant first. */
  static void writeValue(long value, byte[] data, int off, int len) {
    for (int i = 0; i < len; i++) {
      data[off + i] = (byte) value;
      value >>>= 8;
    }
  }
}
