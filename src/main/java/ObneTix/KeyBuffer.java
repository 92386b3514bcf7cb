/*
 * set passes the array with its length, or a length of 0 for null.
 */
package ObneTix;

/**
 * Holds key bytes.
 */
public class KeyBuffer extends DynamicBuffer {
  public void set(byte[] key) {
    set(key, key == null ? 0 : key.length);
  }
}
