/*
 * Runs triple DES on one block in encrypt-decrypt-encrypt order, taking index 0 of
 * DesKeySchedule's pair as the encrypting cipher and index 1 as the decrypting one.
 */
package ObneTix;

import javax.crypto.Cipher;

/**
 * Triple DES (EDE) on one 8-byte block in place.
 */
class TripleDesEngine {
  static void encryptBlock(byte[] block, int[] key1, int[] key2, int[] key3) throws Exception {
    run(block, DesKeySchedule.ciphers(key1)[0]);
    run(block, DesKeySchedule.ciphers(key2)[1]);
    run(block, DesKeySchedule.ciphers(key3)[0]);
  }

  static void decryptBlock(byte[] block, int[] key1, int[] key2, int[] key3) throws Exception {
    // Decryption undoes the steps in reverse order, starting with key3.
    run(block, DesKeySchedule.ciphers(key3)[1]);
    run(block, DesKeySchedule.ciphers(key2)[0]);
    run(block, DesKeySchedule.ciphers(key1)[1]);
  }

  private static void run(byte[] block, Cipher cipher) throws Exception {
    // A Cipher keeps state between calls, so locking it keeps two threads from running it at once.
    synchronized (cipher) {
      // Works on the first 8 bytes and overwrites them with the result.
      cipher.doFinal(block, 0, 8, block, 0);
    }
  }
}
