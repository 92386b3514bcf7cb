package ObneTix;

/**
 * Cipher that transforms a buffer in place and may keep state between calls.
 */
interface ByteCipher {
  void reset();

  /** Transforms the first len bytes of buffer in place and returns the count processed. */
  int process(byte[] buffer, int len, boolean encrypt);

  void setKey(byte[] key);
}
