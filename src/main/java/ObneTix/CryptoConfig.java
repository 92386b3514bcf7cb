package ObneTix;

/**
 * Process-wide crypto settings. fipsEnabled is set by UseFIPSCompliantAPI and routes random
 * numbers and the TLS key derivation through the BCFIPS provider.
 */
public class CryptoConfig {
  public static boolean fipsEnabled = false;
}
