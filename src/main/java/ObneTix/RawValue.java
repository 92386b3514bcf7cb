package ObneTix;

/**
 * An element kept as its whole DER encoding.
 */
public class RawValue extends Asn1Object {
  private byte[] bytes;

  public void setBytes(byte[] bytes) {
    this.bytes = bytes;
  }

  public byte[] getBytes() {
    return bytes;
  }

  @Override
  protected void writeDefault(DerEncoder encoder) {
    if (present && bytes != null)
      encoder.write(bytes);
  }
}
