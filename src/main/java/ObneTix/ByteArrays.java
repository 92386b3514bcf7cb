package ObneTix;

import java.util.Arrays;

/**
 * Byte array helpers: comparison, search and slicing.
 */
class ByteArrays {
  static boolean regionMatches(byte[] a, int aOff, byte[] b, int bOff, int len) {
    if (a == null || b == null || aOff + len > a.length || bOff + len > b.length)
      return false;
    for (int i = 0; i < len; i++)
      if (a[aOff + i] != b[bOff + i])
        return false;
    return true;
  }

  /** Index of the first occurrence of pattern in data, or -1. */
  static int indexOf(byte[] data, byte[] pattern) {
    for (int i = 0; i + pattern.length <= data.length; i++)
      if (regionMatches(data, i, pattern, 0, pattern.length))
        return i;
    return -1;
  }

  static byte[] slice(byte[] data, int off, int len) {
    return Arrays.copyOfRange(data, off, off + len);
  }

  static byte[] concat(byte[] a, byte[] b) {
    byte[] result = Arrays.copyOf(a, a.length + b.length);
    System.arraycopy(b, 0, result, a.length, b.length);
    return result;
  }
}
