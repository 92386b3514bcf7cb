/*
 * Facts about the operating system the driver runs on.
 */
package ObneTix;

class SystemUtil {
  static String osName() {
    return StringUtils.getSystemProperty("os.name", "");
  }

  /**
   * Whether osName belongs to the family "Windows", "Mac" or "Unix" (Linux, AIX, Solaris, the BSDs,
   * HP-UX). Any other family matches an osName that starts with it.
   */
  static boolean matches(String family, String osName) {
    String os = osName == null ? "" : osName.toLowerCase();
    if ("Unix".equalsIgnoreCase(family)) {
      return os.contains("nux") || os.contains("nix") || os.contains("aix") || os.contains("sunos")
          || os.contains("solaris") || os.contains("bsd") || os.contains("hp-ux");
    }
    if ("Mac".equalsIgnoreCase(family)) {
      return os.startsWith("mac");
    }
    return os.startsWith(family.toLowerCase());
  }
}
