package ObneTix;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES transform over JCA. cipherMode: 1 CBC, 4 CFB (the modes its callers use); paddingMode: 1
 * none. Only 16-byte blocks exist in JCA AES.
 */
class CipherTransform implements CryptoTransform {
  private final Cipher cipher;
  private final int blockBytes;

  CipherTransform(boolean encrypt, byte[] key, byte[] iv, int cipherMode, int paddingMode, int blockBytes, int feedbackBits)
      throws CryptoException {
    this.blockBytes = blockBytes;
    if (blockBytes != 16)
      throw new CryptoException("Unsupported block size: " + blockBytes * 8);
    String mode;
    switch (cipherMode) {
      case 1: mode = "CBC"; break;
      case 4: mode = feedbackBits > 0 && feedbackBits < blockBytes * 8 ? "CFB" + feedbackBits : "CFB"; break;
      default: throw new CryptoException("Unsupported cipher mode: " + cipherMode);
    }
    String padding;
    switch (paddingMode) {
      case 1: padding = "NoPadding"; break;
      default: throw new CryptoException("Unsupported padding mode: " + paddingMode);
    }
    try {
      cipher = Cipher.getInstance("AES/" + mode + "/" + padding);
      int op = encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
      cipher.init(op, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv, 0, blockBytes));
    } catch (Exception e) {
      throw new CryptoException(e.getMessage());
    }
  }

  @Override
  public int getInputBlockSize() {
    return blockBytes;
  }

  @Override
  public int getOutputBlockSize() {
    return blockBytes;
  }

  @Override
  public int transformBlock(byte[] in, int off, int len, byte[] out, int outOff) throws CryptoException {
    try {
      return cipher.update(in, off, len, out, outOff);
    } catch (Exception e) {
      throw new CryptoException(e.getMessage());
    }
  }

  @Override
  public byte[] transformFinalBlock(byte[] in, int off, int len) throws CryptoException {
    try {
      return cipher.doFinal(in, off, len);
    } catch (Exception e) {
      throw new CryptoException(e.getMessage());
    }
  }
}
