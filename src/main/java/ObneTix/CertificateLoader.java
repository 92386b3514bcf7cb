package ObneTix;

/**
 * Loads a certificate store; type 11 means data holds a file name.
 */
public interface CertificateLoader {
  void load(int type, byte[] data, String password);
}
