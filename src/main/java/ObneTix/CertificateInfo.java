package ObneTix;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.util.Date;

/**
 * What is known of a selected certificate. Only the encoding is kept (nothing reads the other
 * fields); the handle is the JDK certificate built from it.
 */
public class CertificateInfo {
  byte[] encoded;

  public void setEncoded(byte[] encoded) { this.encoded = encoded; }
  public void setValidFrom(Date validFrom) { }
  public void setValidTo(Date validTo) { }
  public void setKeyUsage(int keyUsage) { }
  public void setIssuer(String issuer) { }
  public void setPublicKey(byte[] publicKey) { }
  public void setName(String name) { }
  public void setPublicKeyAlgorithm(String publicKeyAlgorithm) { }
  public void setKeyLength(int keyLength) { }
  public void setSerialNumber(byte[] serialNumber) { }
  public void setSignatureAlgorithm(String signatureAlgorithm) { }
  public void setSubject(String subject) { }
  public void setVersion(int version) { }
  public void setMd5Fingerprint(String md5Fingerprint) { }
  public void setSha1Fingerprint(String sha1Fingerprint) { }
  public void setSha256Fingerprint(String sha256Fingerprint) { }
  public void setSubjectAltNames(String subjectAltNames) { }
  public void setPrivateKey(Object privateKey) { }

  /** The JDK certificate of the encoding. */
  public Object getHandle() {
    try {
      return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
    } catch (Exception e) {
      throw new CodedException(e, 270, "Invalid certificate: " + e.getMessage());
    }
  }
}
