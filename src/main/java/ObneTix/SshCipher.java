package ObneTix;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cipher of one direction of the SSH binary packet protocol, over JCA. The id indexes NAMES (the
 * order of the default SSH cipher list). init gives the key and IV; transform runs packet bytes
 * in place. For the GCM ciphers, transform(data, iv) runs one packet with its nonce, getMac gives
 * the tag after encrypting and finish checks a received tag after decrypting.
 */
class SshCipher {
  static final String[] NAMES = { "aes256-ctr", "aes192-ctr", "aes128-ctr", "aes256-cbc", "aes192-cbc", "aes128-cbc",
      "3des-ctr", "3des-cbc", "blowfish-cbc", "arcfour256", "arcfour128", "arcfour", "cast128-cbc",
      "aes256-gcm@openssh.com", "aes128-gcm@openssh.com", "chacha20-poly1305@openssh.com" };

  private final int id;
  private final boolean padding;
  private Cipher cipher;
  private byte[] key;
  private boolean encrypt;
  private byte[] mac;

  private SshCipher(int id, boolean padding) {
    this.id = id;
    this.padding = padding;
  }

  static SshCipher create(int cipherId, boolean padding) throws CryptoException {
    if (cipherId < 0 || cipherId >= NAMES.length)
      throw new CryptoException("Unknown SSH cipher " + cipherId);
    return new SshCipher(cipherId, padding);
  }

  /** A cipher of the same algorithm for the other direction. */
  SshCipher derive(boolean padding) throws CryptoException {
    return create(id, padding);
  }

  private boolean isGcm() {
    return NAMES[id].contains("gcm");
  }

  /** Keys the cipher for encrypting or decrypting. */
  void init(byte[] key, byte[] iv, boolean encrypt) throws CryptoException {
    String name = NAMES[id];
    String alg = name.startsWith("aes") ? "AES" : name.startsWith("3des") ? "DESede" : name.startsWith("blowfish") ? "Blowfish"
        : name.startsWith("arcfour") ? "ARCFOUR" : null;
    if (alg == null || name.equals("3des-ctr"))
      throw new CryptoException("Unsupported SSH cipher " + name);
    String mode = name.contains("ctr") ? "/CTR/NoPadding" : name.contains("cbc") ? "/CBC/NoPadding"
        : name.contains("gcm") ? "/GCM/NoPadding" : "";
    this.key = key;
    this.encrypt = encrypt;
    try {
      cipher = Cipher.getInstance(alg + mode);
      int op = encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
      if (alg.equals("ARCFOUR")) {
        cipher.init(op, new SecretKeySpec(key, alg));
        // RFC 4345: the first 1536 bytes of the key stream are dropped.
        if (!name.equals("arcfour"))
          cipher.update(new byte[1536]);
      } else if (!isGcm()) {
        cipher.init(op, new SecretKeySpec(key, alg), new IvParameterSpec(iv));
      }
    } catch (Exception e) {
      throw new CryptoException(e.getMessage());
    }
  }

  /** Runs the bytes through the cipher in place. */
  void transform(byte[] data) throws CryptoException {
    if (cipher == null)
      throw new CryptoException("The SSH cipher has no key.");
    try {
      cipher.update(data, 0, data.length, data, 0);
    } catch (Exception e) {
      throw new CryptoException(e.getMessage());
    }
  }

  /**
   * One GCM packet: the first 4 bytes (the length) are authenticated only, the rest encrypted or
   * decrypted in place. When decrypting, data ends with the 16-byte tag, which finish checks.
   */
  void transform(byte[] data, byte[] iv) throws CryptoException {
    if (cipher == null || !isGcm())
      throw new CryptoException("The SSH cipher has no key or is not an AEAD cipher.");
    try {
      cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
      cipher.updateAAD(data, 0, 4);
      if (encrypt) {
        byte[] out = cipher.doFinal(data, 4, data.length - 4);
        System.arraycopy(out, 0, data, 4, data.length - 4);
        mac = ByteArrays.slice(out, data.length - 4, 16);
      } else {
        mac = ByteArrays.slice(data, data.length - 16, 16);
        byte[] out = cipher.doFinal(data, 4, data.length - 4);
        System.arraycopy(out, 0, data, 4, out.length);
      }
    } catch (Exception e) {
      throw new CryptoException(e.getMessage());
    }
  }

  /** Checks a received tag against the one of the last packet. */
  void finish(byte[] received) {
    if (!java.security.MessageDigest.isEqual(received, mac))
      throw new CryptoException("SSH packet authentication failed.");
  }

  byte[] getMac() {
    return mac;
  }
}
