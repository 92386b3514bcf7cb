package ObneTix;

import java.util.Map;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Sets up a DES key: the 8 key bytes at off are kept in the schedule array, which then names the
 * key for TripleDesEngine. JCA DES does the block work.
 */
class DesKeySchedule {
  private static final Map<int[], Cipher[]> ciphers = new WeakHashMap<>();

  static void expand(byte[] key, int off, int[] schedule) {
    for (int i = 0; i < 8; i++)
      schedule[i] = key[off + i] & 0xFF;
  }

  /** The encrypting [0] and decrypting [1] DES ciphers of a schedule. */
  static Cipher[] ciphers(int[] schedule) throws Exception {
    synchronized (ciphers) {
      Cipher[] pair = ciphers.get(schedule);
      if (pair == null) {
        byte[] key = new byte[8];
        for (int i = 0; i < 8; i++)
          key[i] = (byte) schedule[i];
        SecretKeySpec spec = new SecretKeySpec(key, "DES");
        pair = new Cipher[] { Cipher.getInstance("DES/ECB/NoPadding"), Cipher.getInstance("DES/ECB/NoPadding") };
        pair[0].init(Cipher.ENCRYPT_MODE, spec);
        pair[1].init(Cipher.DECRYPT_MODE, spec);
        ciphers.put(schedule, pair);
      }
      return pair;
    }
  }
}
