package ObneTix;

/**
 * Describes AES with legal key and block sizes of 128 to 256 bits in steps of 64 (128, 192, 256),
 * defaulting to 256-bit keys and 128-bit blocks and feedback.
 */
public class AesCipherSpec extends CipherSpec
{
  public AesCipherSpec()
  {
    this.legalKeySizes = new KeySizeRange[] { new KeySizeRange(128, 256, 64) };

    this.legalBlockSizes = new KeySizeRange[] { new KeySizeRange(128, 256, 64) };

    this.blockSize = 128;
    this.feedbackSize = 128;
    this.keySize = 256;

    this.cipherMode = 1;
    this.paddingMode = 1;
  }

  @Override
  public void generateKey() throws CryptoException
  {
    // Key size is in bits, so the default 256 gives 32 random bytes.
    setKey(CryptoUtil.randomBytes(this.keySize / 8));
  }

  @Override
  public void generateIv() throws CryptoException
  {
    // The IV matches the block size: 128 bits gives 16 random bytes.
    setIv(CryptoUtil.randomBytes(this.blockSize / 8));
  }

  @Override
  public CryptoTransform createEncryptor(byte[] key, byte[] iv) throws CryptoException
  {
    // The block size is passed in bytes (16 by default), while the feedback size stays in bits.
    CryptoTransform encryptor = new EncryptTransform(key, iv, this.cipherMode, this.paddingMode, this.blockSize / 8, this.feedbackSize);
    return encryptor;
  }

  @Override
  public CryptoTransform createDecryptor(byte[] key, byte[] iv) throws CryptoException
  {
    CryptoTransform decryptor = new DecryptTransform(key, iv, this.cipherMode, this.paddingMode, this.blockSize / 8, this.feedbackSize);
    return decryptor;
  }
}
