package ObneTix;

/**
 * Algorithm lists of an SSH transport, comma separated in order of preference; empty keeps the
 * defaults.
 */
public interface SshTransport {
  void setCompressionAlgorithms(String algorithms);

  void setEncryptionAlgorithms(String algorithms);

  void setMacAlgorithms(String algorithms);
}
