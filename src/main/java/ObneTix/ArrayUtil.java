/*
 * Copies a range of bytes out of an array by handing it to ByteArrays.slice.
 */
package ObneTix;

/**
 * Array helpers.
 */
class ArrayUtil {
  static byte[] subArray(byte[] data, int off, int len) {
    return ByteArrays.slice(data, off, len);
  }
}
