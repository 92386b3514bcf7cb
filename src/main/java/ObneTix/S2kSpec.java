/*
 * Describes how a passphrase is turned into key bytes. The constructor sets iterated-and-salted
 * defaults with a fresh random 8-byte salt. readFrom and writeTo parse and emit one byte layout,
 * in which the type byte decides whether hash, salt and count follow. deriveKey hashes salt plus
 * passphrase until enough key bits exist. toString rebuilds its text in a description buffer held
 * on the instance.
 */
package ObneTix;

/*
 * String-to-key (S2K) specifier.
 */
public class S2kSpec extends PgpElement {
  private int s2kType;        /* Simple, salted, etc. */
  private int hashAlgorithm;
  private int iterationCount;
  private DynamicBuffer salt;
  private DynamicBuffer description;

  public S2kSpec() {
    this.salt = new DynamicBuffer();
    this.description = new DynamicBuffer();

    // Type 3 is the iterated and salted form, so a new instance writes type, hash, 8 salt bytes
    // and count, 11 bytes in all.
    this.s2kType = 3;
    this.hashAlgorithm = 2;
    this.iterationCount = 96;
    this.salt.clear();
    CryptoUtil.appendRandom(this.salt, 8);
  }

  /**
   * Returns the number of bytes consumed: 2 for type 0, 10 for types 1 and 2, and 11 for type 3.
   * Throws error 105 when the buffer is null or offset is at or past its end.
   */
  public int readFrom(byte[] buffer, int offset) throws ErrorCodeException {
    if(buffer == null || buffer.length <= offset) {
      throw new ErrorCodeException(105, CryptoUtil.getErrorMessage(105));
    }
    {
      int parsedLength = 1;

      this.s2kType = buffer[offset++] & 0xFF;
      if(this.s2kType >= 0) {
        ++parsedLength;
        this.hashAlgorithm = buffer[offset++] & 0xFF;
      }
      if(this.s2kType >= 1) {
        parsedLength += 8;
        this.salt.set(ByteArrays.slice(buffer, offset, 8), 8);
        offset += 8;
      }
      if(this.s2kType == 3) {
        ++parsedLength;
        this.iterationCount = buffer[offset] & 0xFF;
      }

      return parsedLength;
    }
  }

  /**
   * Emits the same layout readFrom reads, so a spec written here and read back consumes the same
   * number of bytes.
   */
  public void writeTo(DynamicBuffer out) throws ErrorCodeException {
    out.append((byte)(this.s2kType & 0xFF));
    if(this.s2kType >= 0) {
      out.append((byte)(this.hashAlgorithm & 0xFF));
    }
    if(this.s2kType >= 1) {
      out.append(this.salt.getBytes(), this.salt.length());
    }
    if(this.s2kType == 3) {
      out.append((byte)(this.iterationCount & 0xFF));
    }
  }

  /**
   * Copies saltLen bytes of salt; type and algorithm are stored without checks.
   */
  public void initialize(int s2kType, int hashAlgorithm, int iterationCount, byte[] salt, int saltLen) {
    this.s2kType = s2kType;
    this.hashAlgorithm = hashAlgorithm;
    this.iterationCount = iterationCount;
    this.salt.set(salt, saltLen);
  }

  /**
   * Each pass i primes a fresh digest with i zero bytes, so successive hash outputs differ. The
   * outputs are concatenated until keySizeInBits is covered, then cut to whole bytes; for example,
   * 256 bits keeps 32 bytes.
   */
  public void deriveKey(KeyBuffer keyBuf, String passPhrase, int keySizeInBits) throws CryptoException {
    DynamicBuffer pass = new DynamicBuffer();
    int i = 0;

    if(this.s2kType >= 1) {
      pass.append(this.salt);
    }

    CryptoUtil.appendString(pass, passPhrase);

    {
      KeyBuffer tmpBuf = new KeyBuffer();

      for(;tmpBuf.length() * 8 < keySizeInBits;i++) {
        byte[] zeroes = new byte[i];
        int count;
        HashContext dig = CryptoUtil.createDigest(this.hashAlgorithm);

        CryptoUtil.update(dig, zeroes, zeroes.length);

        CryptoUtil.update(dig, pass.getBytes(), pass.length());

        if(this.s2kType == 3) {
          // For type 3, the salt-plus-passphrase input is fed repeatedly until getEffectiveCount
          // bytes in total have been hashed, with the last chunk cut short.
          count = this.getEffectiveCount() - pass.length();
          while(count > 0) {
            CryptoUtil.update(dig, pass.getBytes(), 0, pass.length() > count ? count : pass.length());
            count -= pass.length();
          }
        }

        CryptoUtil.finish(dig, workBuffer, 0);
        CryptoUtil.appendResult(dig, tmpBuf);
      }

      keyBuf.set(tmpBuf.getBytes(), (keySizeInBits + 7) / 8);
    }
  }

  /**
   * Values of 256 or more are used as they are. Smaller ones are a one-byte coded count: the
   * default 96 gives (16 + 0) << (6 + 6) = 65536.
   */
  private int getEffectiveCount() {
    return this.iterationCount >= 256
            ? this.iterationCount
            : ((16 + (this.iterationCount & 15)) << ((this.iterationCount >> 4) + 6));
  }

  /**
   * Unknown types return a fixed string early. For the others, the text is rebuilt in the
   * instance's description buffer.
   */
  @Override
  public String toString() {
    this.description.clear();

    this.description.set("Type: ");
    if(this.s2kType == 0) {
      this.description.append("Simple S2K");
    } else if(this.s2kType == 1) {
      this.description.append("Salted S2K");
    } else if(this.s2kType == 3) {
      this.description.append("Iterated and Salted S2K");
    } else {
      return "Unknown S2K!!!";
    }
    if(this.s2kType >= 0) {
      this.description.append(", Hash: ");
      this.description.append(CryptoUtil.getHashName(this.hashAlgorithm));
    }
    if(this.s2kType >= 1) {
      this.description.append(", Salt: ");
      CryptoUtil.appendHex(this.salt.getBytes(), this.salt.length(), this.description);
    }
    if(this.s2kType == 3) {
      this.description.append(", Count: ");
      this.description.append(this.iterationCount);
      this.description.append(", real is: ");
      this.description.append(this.getEffectiveCount());
    }
    return this.description.getText();
  }

  /**
   * Copies type, hash and count by value, replaces this instance's salt with the other spec's salt,
   * and appends the other spec's description to this instance's description buffer.
   */
  public void copyFrom(S2kSpec spec) {
    this.s2kType = spec.s2kType;
    this.hashAlgorithm = spec.hashAlgorithm;
    this.iterationCount = spec.iterationCount;
    this.salt.set(spec.salt.getBytes(), spec.salt.length());
    this.description.append(spec.description);
  }
}
