package ObneTix;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

/**
 * Text, base64 and byte comparison helpers of the certificate code.
 */
class CodecUtil {
  static String toText(byte[] data) {
    return new String(data, StandardCharsets.UTF_8);
  }

  static byte[] toBytes(String text) {
    return text.getBytes(StandardCharsets.UTF_8);
  }

  /** True when the bytes look like text: no control bytes other than tab, CR and LF. */
  static boolean isText(byte[] data) {
    for (byte b : data) {
      int c = b & 0xFF;
      if (c < 32 && c != 9 && c != 10 && c != 13)
        return false;
    }
    return true;
  }

  static byte[] decodeBase64(byte[] data) {
    return Base64.getMimeDecoder().decode(data);
  }

  static byte[] decodeBase64Text(String text) {
    return Base64.getDecoder().decode(text);
  }

  static byte[] copyRange(byte[] data, int off, int len) {
    return ByteArrays.slice(data, off, len);
  }

  static boolean namesEqual(String a, String b) {
    return a != null && a.equalsIgnoreCase(b);
  }

  /** Null-safe: two nulls are equal, one null is not. */
  static boolean bytesEqual(byte[] a, byte[] b) {
    return Arrays.equals(a, b);
  }
}
