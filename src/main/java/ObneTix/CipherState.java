package ObneTix;

/**
 * Holds one direction of SSH packet protection: the cipher, MAC length, an active flag and a
 * packet sequence counter. The padding flag is read only when the cipher is created or derived, so
 * it must be set before createCipher or deriveCipher. activate restarts the sequence at zero, and
 * nextSequenceNumber then returns 0, 1, 2 and so on. The transform and MAC methods delegate to the
 * cipher, which must exist first.
 */
class CipherState
{
  public SshCipher cipher;
  private int macLength;
  private boolean active = false;
  private long sequenceNumber = 0L;
  private boolean paddingEnabled = true;

  public void setPaddingEnabled(boolean paddingEnabled)
  {
    this.paddingEnabled = paddingEnabled;
  }

  public void createCipher(int cipherId)
    throws Exception
  {
    this.cipher = SshCipher.create(cipherId, this.paddingEnabled);
  }

  public void deriveCipher(SshCipher baseCipher)
    throws Exception
  {
    this.cipher = baseCipher.derive(this.paddingEnabled);
  }

  public int getMacLength()
  {
    return this.macLength;
  }

  public void setMacLength(int macLength)
  {
    this.macLength = macLength;
  }

  public void activate()
  {
    // Activation also resets the counter, so numbering restarts whenever this state is activated
    // again.
    this.active = true;
    this.sequenceNumber = 0L;
  }

  public boolean isActive()
  {
    return this.active;
  }

  public long nextSequenceNumber()
  {
    // Post-increment returns the current value and advances it afterwards.
    return this.sequenceNumber++;
  }

  public void update(byte[] data)
    throws CryptoException
  {
    this.cipher.transform(data);
  }

  public void updateWithIv(byte[] data, byte[] iv)
    throws CryptoException
  {
    this.cipher.transform(data, iv);
  }

  public void finish(byte[] mac)
  {
    this.cipher.finish(mac);
  }

  public byte[] getMac()
  {
    return this.cipher.getMac();
  }
}
