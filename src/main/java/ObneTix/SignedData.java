/*
 * Reads and writes a PKCS#7 SignedData body. Decoding steps past the version, the digest algorithm
 * set and the encapsulated content, then keeps each element of the [0] certificate set as raw DER.
 * Encoding writes version 1, an empty digest set, the content, the certificates and an empty
 * signer set, all wrapped in the object's tag.
 */
package ObneTix;

import java.util.Vector;

/**
 * PKCS#7 SignedData: version, digest algorithms, encapsulated content, [0] certificates, [1]
 * CRLs, signer infos. Only the certificates are kept; a new one encodes as a certificates-only
 * structure.
 */
public class SignedData extends Asn1Sequence {
  public Vector certificates = new Vector();
  public EncapsulatedContentInfo encapsulatedContent = new EncapsulatedContentInfo();

  @Override
  protected void clear() {
    certificates.clear();
  }

  @Override
  protected int decodeBody(byte[] data, int off) {
    Asn1Object version = new Asn1Object();
    version.expectTag(2);
    off = version.parse(data, off);
    Asn1Object digestAlgorithms = new Asn1Object();
    digestAlgorithms.expectTag(0x31);
    off = digestAlgorithms.parse(data, off);
    off = encapsulatedContent.parse(data, off);
    Asn1Object certs = new Asn1Object();
    certs.expectTag(0xA0);
    int next = certs.parse(data, off);
    if (certs.present) {
      // The certificate set's content ends at next, so its first byte lies content.length bytes
      // before it.
      int pos = next - certs.content.length;
      while (pos < next) {
        Asn1Object element = new Asn1Object();
        int after = element.parse(data, pos);
        // Stops on an element that consumed no bytes, which would otherwise loop forever.
        if (after <= pos)
          break;
        CertificateObject certificate = new CertificateObject();
        certificate.content = new RawValue();
        certificate.content.setBytes(ByteArrays.slice(data, pos, after - pos));
        certificates.add(certificate);
        pos = after;
      }
    }
    return next;
  }

  @Override
  protected void writeDefault(DerEncoder encoder) {
    if (!present)
      return;
    DerEncoder body = new DerEncoder();
    // Writes INTEGER 1 as the version and then an empty SET of digest algorithms.
    body.write(new byte[] { 2, 1, 1 });
    body.write(new byte[] { 0x31, 0 });
    encapsulatedContent.encode(body);
    DerEncoder certs = new DerEncoder();
    for (Object certificate : certificates)
      ((Asn1Object) certificate).encode(certs);
    certs.wrap(0xA0);
    body.write(certs.toByteArray());
    body.write(new byte[] { 0x31, 0 });
    body.wrap(tag);
    encoder.write(body.toByteArray());
  }
}
