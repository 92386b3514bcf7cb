package ObneTix;

/**
 * Builds the value inside a tagged element: SignedData for the signed-data content type
 * (1.2.840.113549.1.7.2), else a RawValue holding the whole element, with its content (such as
 * the certificate in a bag's OCTET STRING) in content.
 */
public class ValueFactory {
  /** Content type the value belongs to, when known. */
  public String contentType;

  public Object create(byte[] data, int off) {
    int tag = off < data.length ? data[off] & 0xFF : -1;
    if ("1.2.840.113549.1.7.2".equals(contentType) && tag == 48) {
      SignedData signedData = new SignedData();
      signedData.parse(data, off);
      return signedData;
    }
    Asn1Object element = new Asn1Object();
    int next = element.parse(data, off);
    RawValue raw = new RawValue();
    raw.tag = element.tag;
    raw.content = element.content;
    raw.setBytes(ByteArrays.slice(data, off, next - off));
    return raw;
  }
}
