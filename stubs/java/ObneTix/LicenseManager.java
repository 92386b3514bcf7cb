// Stand-in for the bundled licensing library: there is no licence, and it refuses every key.
package ObneTix;

public class LicenseManager {
    private static final String NO_LICENSE = "No license installed.";

    /**
     * There is no runtime key: always null.
     */
    public static String getRuntimeKey(int product, Class<?> caller, int[] status) throws Exception {
        return null;
    }

    /**
     * Refuses every key: never 0.
     */
    public static int checkRuntimeKey(int product, Class<?> caller, String key) {
        return -1;
    }

    public static String getLicense() {
        return NO_LICENSE;
    }

    public static String getSerialNumber(boolean[] a, boolean[] b, int[] c) throws Exception {
        throw new Exception(NO_LICENSE);
    }

    /**
     * There is no licence: always null.
     */
    public static LicenseInfo getLicenseInfo() {
        return null;
    }
}
