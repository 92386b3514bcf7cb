package ObneTix;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAKey;
import java.security.interfaces.ECKey;
import java.security.interfaces.RSAKey;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import javax.security.auth.x500.X500Principal;

/**
 * A store of certificates (CertificateEntry items). The fields of a certificate are read from its
 * DER encoding through the JDK's X.509 parser.
 */
public abstract class CertificateSource {
  protected Vector certificates = new Vector();
  protected String selectedSubject;
  protected Object selectedHandle;

  protected CertificateSource() {
  }

  public abstract CertificateInfo findCertificate(String subject, byte[] serial);

  protected byte[] getEncoded(CertificateObject certificate) {
    return certificate.content.getBytes();
  }

  private X509Certificate x509(CertificateObject certificate) {
    try {
      return (X509Certificate) CertificateFactory.getInstance("X.509")
          .generateCertificate(new ByteArrayInputStream(getEncoded(certificate)));
    } catch (Exception e) {
      throw new CodedException(e, 270, "Invalid certificate: " + e.getMessage());
    }
  }

  protected String getSubject(CertificateObject certificate) {
    return x509(certificate).getSubjectX500Principal().getName(X500Principal.RFC2253);
  }

  protected String getIssuer(CertificateObject certificate) {
    return x509(certificate).getIssuerX500Principal().getName(X500Principal.RFC2253);
  }

  protected Date getValidFrom(CertificateObject certificate) {
    return x509(certificate).getNotBefore();
  }

  protected Date getValidTo(CertificateObject certificate) {
    return x509(certificate).getNotAfter();
  }

  /** Key usage bits, digitalSignature first in the highest of 9 bits; 0 without the extension. */
  protected int getKeyUsage(CertificateObject certificate) {
    boolean[] bits = x509(certificate).getKeyUsage();
    int usage = 0;
    for (int i = 0; bits != null && i < bits.length && i < 9; i++)
      if (bits[i])
        usage |= 1 << (8 - i);
    return usage;
  }

  protected byte[] getPublicKey(CertificateObject certificate) {
    return x509(certificate).getPublicKey().getEncoded();
  }

  protected String getPublicKeyAlgorithm(CertificateObject certificate) {
    return x509(certificate).getPublicKey().getAlgorithm();
  }

  protected int getKeyLength(CertificateObject certificate) {
    Object key = x509(certificate).getPublicKey();
    if (key instanceof RSAKey)
      return ((RSAKey) key).getModulus().bitLength();
    if (key instanceof DSAKey)
      return ((DSAKey) key).getParams().getP().bitLength();
    if (key instanceof ECKey)
      return ((ECKey) key).getParams().getOrder().bitLength();
    return 0;
  }

  protected byte[] getSerialNumber(CertificateObject certificate) {
    return x509(certificate).getSerialNumber().toByteArray();
  }

  protected String getSignatureAlgorithm(CertificateObject certificate) {
    return x509(certificate).getSigAlgName();
  }

  protected int getVersion(CertificateObject certificate) {
    return x509(certificate).getVersion();
  }

  /** Subject alternative names as "type=value" pairs separated by commas. */
  protected String getSubjectAltNames(CertificateObject certificate) {
    try {
      Collection<List<?>> names = x509(certificate).getSubjectAlternativeNames();
      StringBuilder sb = new StringBuilder();
      if (names != null)
        for (List<?> name : names)
          sb.append(sb.length() > 0 ? "," : "").append(name.get(0)).append('=').append(name.get(1));
      return sb.toString();
    } catch (Exception e) {
      return "";
    }
  }
}
