package ObneTix;

/**
 * Settings of a symmetric cipher: legal sizes, key, block and feedback sizes (bits), cipher mode
 * and padding mode, and factories for its transforms.
 */
public abstract class CipherSpec {
  protected KeySizeRange[] legalKeySizes;
  protected KeySizeRange[] legalBlockSizes;
  protected int blockSize;
  protected int feedbackSize;
  protected int keySize;
  protected int cipherMode;
  protected int paddingMode;

  /** Checks that a key is of a legal size; keySize follows it. */
  public void setKey(byte[] key) throws CryptoException {
    boolean legal = false;
    for (KeySizeRange range : legalKeySizes)
      legal |= range.contains(key.length * 8);
    if (!legal)
      throw new CryptoException("Invalid key size: " + key.length * 8);
    this.keySize = key.length * 8;
  }

  /** Checks that an IV is one block. */
  public void setIv(byte[] iv) throws CryptoException {
    if (iv.length * 8 != blockSize)
      throw new CryptoException("Invalid IV size: " + iv.length * 8);
  }

  public abstract void generateKey() throws CryptoException;

  public abstract void generateIv() throws CryptoException;

  public abstract CryptoTransform createEncryptor(byte[] key, byte[] iv) throws CryptoException;

  public abstract CryptoTransform createDecryptor(byte[] key, byte[] iv) throws CryptoException;
}
