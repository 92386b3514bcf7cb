/*
 * Applies process-wide options given as "Name=value" text. UseFIPSCompliantAPI switches the crypto
 * code to the FIPS provider (CryptoConfig.fipsEnabled); other names are ignored.
 */
package ObneTix;

public class RuntimeConfig {
    public void apply(String option) {
        int eq = option == null ? -1 : option.indexOf('=');
        if (eq < 0) {
            return;
        }
        String name = option.substring(0, eq).trim();
        String value = option.substring(eq + 1).trim();
        if ("UseFIPSCompliantAPI".equalsIgnoreCase(name)) {
            CryptoConfig.fipsEnabled = Boolean.parseBoolean(value);
        }
    }
}
