package ObneTix;

/**
 * Cipher of one direction of the SSH binary packet protocol. The id indexes NAMES (the order of
 * the default SSH cipher list). No code gives it a key, so transform fails and no packet tag is
 * ever made: getMac gives null and finish accepts only a null tag.
 */
class SshCipher {
  static final String[] NAMES = { "aes256-ctr", "aes192-ctr", "aes128-ctr", "aes256-cbc", "aes192-cbc", "aes128-cbc",
      "3des-ctr", "3des-cbc", "blowfish-cbc", "arcfour256", "arcfour128", "arcfour", "cast128-cbc",
      "aes256-gcm@openssh.com", "aes128-gcm@openssh.com", "chacha20-poly1305@openssh.com" };

  private final int id;
  private byte[] mac;

  private SshCipher(int id) {
    this.id = id;
  }

  static SshCipher create(int cipherId, boolean padding) throws CryptoException {
    if (cipherId < 0 || cipherId >= NAMES.length)
      throw new CryptoException("Unknown SSH cipher " + cipherId);
    return new SshCipher(cipherId);
  }

  /** A cipher of the same algorithm for the other direction. */
  SshCipher derive(boolean padding) throws CryptoException {
    return create(id, padding);
  }

  /** Runs the bytes through the cipher in place; nothing keys the cipher, so this fails. */
  void transform(byte[] data) throws CryptoException {
    throw new CryptoException("The SSH cipher has no key.");
  }

  /** One GCM packet with its nonce; nothing keys the cipher, so this fails. */
  void transform(byte[] data, byte[] iv) throws CryptoException {
    throw new CryptoException("The SSH cipher has no key or is not an AEAD cipher.");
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
