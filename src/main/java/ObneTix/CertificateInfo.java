package ObneTix;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.util.Date;

/**
 * What is known of a selected certificate; the handle is the JDK certificate built from its
 * encoding.
 */
public class CertificateInfo {
  byte[] encoded;
  Date validFrom;
  Date validTo;
  int keyUsage;
  String issuer;
  byte[] publicKey;
  String name;
  String publicKeyAlgorithm;
  int keyLength;
  byte[] serialNumber;
  String signatureAlgorithm;
  String subject;
  int version;
  String md5Fingerprint;
  String sha1Fingerprint;
  String sha256Fingerprint;
  String subjectAltNames;
  Object privateKey;

  public void setEncoded(byte[] encoded) { this.encoded = encoded; }
  public void setValidFrom(Date validFrom) { this.validFrom = validFrom; }
  public void setValidTo(Date validTo) { this.validTo = validTo; }
  public void setKeyUsage(int keyUsage) { this.keyUsage = keyUsage; }
  public void setIssuer(String issuer) { this.issuer = issuer; }
  public void setPublicKey(byte[] publicKey) { this.publicKey = publicKey; }
  public void setName(String name) { this.name = name; }
  public void setPublicKeyAlgorithm(String publicKeyAlgorithm) { this.publicKeyAlgorithm = publicKeyAlgorithm; }
  public void setKeyLength(int keyLength) { this.keyLength = keyLength; }
  public void setSerialNumber(byte[] serialNumber) { this.serialNumber = serialNumber; }
  public void setSignatureAlgorithm(String signatureAlgorithm) { this.signatureAlgorithm = signatureAlgorithm; }
  public void setSubject(String subject) { this.subject = subject; }
  public void setVersion(int version) { this.version = version; }
  public void setMd5Fingerprint(String md5Fingerprint) { this.md5Fingerprint = md5Fingerprint; }
  public void setSha1Fingerprint(String sha1Fingerprint) { this.sha1Fingerprint = sha1Fingerprint; }
  public void setSha256Fingerprint(String sha256Fingerprint) { this.sha256Fingerprint = sha256Fingerprint; }
  public void setSubjectAltNames(String subjectAltNames) { this.subjectAltNames = subjectAltNames; }
  public void setPrivateKey(Object privateKey) { this.privateKey = privateKey; }

  /** The JDK certificate of the encoding. */
  public Object getHandle() {
    try {
      return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
    } catch (Exception e) {
      throw new CodedException(e, 270, "Invalid certificate: " + e.getMessage());
    }
  }
}
