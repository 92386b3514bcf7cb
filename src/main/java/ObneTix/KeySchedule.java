package ObneTix;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keys a Blowfish block engine for the forward (encrypting) block function.
 */
class KeySchedule {
  static void init(Cipher engine, KeyBuffer key) throws Exception {
    engine.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "Blowfish"));
  }
}
