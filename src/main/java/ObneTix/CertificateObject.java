package ObneTix;

/**
 * A certificate of a certificate list; content holds its DER encoding.
 */
public class CertificateObject extends Asn1Object {
  public RawValue content;

  public CertificateObject() {
    tag = 48;
  }

  @Override
  protected void writeDefault(DerEncoder encoder) {
    if (present && content != null)
      content.encode(encoder);
  }
}
