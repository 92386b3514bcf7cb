package ObneTix;

import java.security.SecureRandom;

/**
 * Static helpers of the crypto code: random bytes, digests, HMACs, ciphers and error texts. The
 * work is done by JCA; random bytes come from BCFIPS when CryptoConfig.fipsEnabled is set.
 */
public class CryptoUtil {
  private static final SecureRandom random = new SecureRandom();

  public static byte[] randomBytes(int size) {
    if (CryptoConfig.fipsEnabled)
      return BcfipsRandom.randomBytes(size);
    byte[] b = new byte[size];
    random.nextBytes(b);
    return b;
  }

  /** Replaces the buffer's content with size random bytes. */
  public static void fillRandom(DataBuffer buffer, int size) {
    buffer.setContent(randomBytes(size));
  }

  public static void appendRandom(DynamicBuffer buffer, int size) {
    buffer.append(randomBytes(size), size);
  }

  public static int min(int a, int b) {
    return Math.min(a, b);
  }

  public static void copy(byte[] src, int srcOff, byte[] dest, int destOff, int len) {
    System.arraycopy(src, srcOff, dest, destOff, len);
  }

  public static String getErrorMessage(int code) {
    switch (code) {
      case 105: return "Not enough data to parse.";
      case 113: return "No encrypted key data is available.";
      case 123: return "Error processing the encrypted data.";
      case 130: return "Error setting up the cipher.";
      default: return "Crypto error " + code + ".";
    }
  }

  /** Appends the first len bytes of data as uppercase hex. */
  public static void appendHex(byte[] data, int len, DynamicBuffer out) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < len && data != null && i < data.length; i++)
      sb.append(String.format("%02X", data[i] & 0xFF));
    out.append(sb.toString());
  }

  public static void appendString(DynamicBuffer out, String text) {
    out.append(text);
  }

  /** Block size in bits of the cipher used with the given key size: AES, so always 128. */
  public static int getBlockBits(int keyBits) {
    return 128;
  }

  /**
   * AES cipher with a key of keyBits bits and full-block feedback; cipherMode and paddingMode as
   * for CipherTransform (4 CFB, 1 no padding).
   */
  public static CipherEngine createCipher(int keyBits, byte[] key, byte[] iv, boolean decrypt, int cipherMode, int paddingMode)
      throws CryptoException {
    byte[] k = new byte[keyBits / 8];
    System.arraycopy(key, 0, k, 0, Math.min(key.length, k.length));
    int blockBytes = getBlockBits(keyBits) / 8;
    return new CipherEngine(decrypt ? new DecryptTransform(k, iv, cipherMode, paddingMode, blockBytes, blockBytes * 8)
        : new EncryptTransform(k, iv, cipherMode, paddingMode, blockBytes, blockBytes * 8));
  }

  /** Digest for an OpenPGP hash algorithm id. */
  public static HashContext createDigest(int hashId) throws CryptoException {
    return new HashContext(jcaHashName(hashId));
  }

  public static void update(HashContext ctx, byte[] data, int len) {
    ctx.digest.update(data, 0, len);
  }

  public static void update(HashContext ctx, byte[] data, int off, int len) {
    ctx.digest.update(data, off, len);
  }

  /** Completes the digest, keeps the value in ctx and copies it to work at off when it fits. */
  public static void finish(HashContext ctx, byte[] work, int off) {
    ctx.result = ctx.digest.digest();
    if (work != null && work.length - off >= ctx.result.length)
      System.arraycopy(ctx.result, 0, work, off, ctx.result.length);
  }

  public static void appendResult(HashContext ctx, KeyBuffer out) {
    out.append(ctx.result, ctx.result.length);
  }

  public static String getHashName(int hashId) {
    switch (hashId) {
      case 1: return "MD5";
      case 2: return "SHA1";
      case 3: return "RIPEMD160";
      case 8: return "SHA256";
      case 9: return "SHA384";
      case 10: return "SHA512";
      case 11: return "SHA224";
      default: return "Unknown";
    }
  }

  private static String jcaHashName(int hashId) throws CryptoException {
    switch (hashId) {
      case 1: return "MD5";
      case 2: return "SHA-1";
      case 8: return "SHA-256";
      case 9: return "SHA-384";
      case 10: return "SHA-512";
      case 11: return "SHA-224";
      default: throw new CryptoException("Unsupported hash algorithm " + hashId);
    }
  }

  public static int inputBlockSize(CryptoTransform transform) {
    return transform.getInputBlockSize();
  }

  public static int outputBlockSize(CryptoTransform transform) {
    return transform.getOutputBlockSize();
  }

  /** An unkeyed HMAC by name: "hmacsha256", "hmacsha384", ... */
  public static HmacEngine createHmac(String name) throws CryptoException {
    return new HmacEngine(name.toLowerCase().startsWith("hmacsha") ? "HmacSHA" + name.substring(7) : name);
  }

  public static void initKey(HmacEngine hmac, byte[] key) throws CryptoException {
    hmac.init(key);
  }

  /** A hash by name: "MD5", "SHA1", "SHA256", ... */
  public static Hash createHash(String name) throws CryptoException {
    return new Hash(name.toUpperCase().startsWith("SHA") && name.indexOf('-') < 0 ? "SHA-" + name.substring(3) : name);
  }

  /** The value completed by the last Hash.update. */
  public static byte[] digest(Hash hash) {
    return hash.result;
  }
}
