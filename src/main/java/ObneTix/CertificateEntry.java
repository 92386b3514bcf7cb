package ObneTix;

/**
 * A certificate of a store with its display name and, when the store has one, its private key.
 */
public class CertificateEntry {
  public CertificateObject certificate;
  public String name;
  public Object privateKey;
}
