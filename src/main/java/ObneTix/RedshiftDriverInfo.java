/*
 * Holds static, process-wide driver metadata: identity strings, connection property names grouped
 * by sensitivity, the supported SQL feature and operator lists, and a keyed product-information
 * lookup. There is no instance state, and the public fields are non-final, so any caller can
 * reassign them. The feature and operator lists are built on first request and then cached, while
 * the sensitive-name list is rebuilt on every call. getProductInfo dispatches on a
 * case-insensitive key and hands a few keys off to NodeIdentity, LicenseManager and StringUtils.
 */
package ObneTix;

import java.util.ArrayList;
import java.util.List;

public class RedshiftDriverInfo {
  public static String buildNumber = "8771";
  public static String jdbcPackage = "cdata.jdbc.redshift";
  public static String productCode = "FRRJV";
  public static String datasourceName = "Amazon Redshift";
  public static String urlPrefix = "jdbc:redshift:";
  public static String helpUrl = "https://cdn.acme.example/help/FRJ/jdbc/default.htm";
  public static String copyrightOwner = "Acme Software, Inc.";
  public static String vendorWebsite = "www.acme.example";
  public static String copyrightNotice = "All rights reserved.";
  public static Boolean verboseLogging = false;
  
  public static String jarFileName = "cdata.jdbc.redshift.jar";

  public static String[] reservedSuffixes = { "_jdbc", "_synch", "_enthubh" };

  /**
   * getPasswordPropertyNames returns this array by reference, so a caller that writes into it
   * changes what every later caller sees.
   */
  private static String[] passwordPropertyNames = { "FirewallPassword", "IdPPassword", "OdaPassword", "Password", "ProxyPassword", "PWD", "SSHClientCertPassword", "SSHPassword", "SSLClientCertPassword" };
  /**
   * Kept apart from the password names; getSensitivePropertyNames joins the two lists.
   */
  private static String[] secretPropertyNames = { "AWSAccessKey", "AWSSecretKey", "AWSSessionToken", "OAuthAccessToken", "OAuthClientSecret", "OAuthEncryptKey", "OAuthVerifier", "OEMKey", "PKCEVerifier", "PLI", "SSHClientCert", "SSLCert", "SSLClientCert", "SSLServerCert" };
  private static String[] oauthPropertyNames = { "OAuthAccessToken", "OAuthExpiresIn", "OAuthTokenTimestamp" };
  /**
   * One empty array shared by every caller of getNoPropertyNames.
   */
  private static String[] noPropertyNames = { };

  public static SettingDefinition findSetting(String name) {
    return SettingDefinitions.find(name);
  }

  public static String[] getPasswordPropertyNames() {
    return passwordPropertyNames;
  }

  public static String[] getSecretPropertyNames() {
    return secretPropertyNames;
  }

  /**
   * Allocates a fresh array on each call, with the 14 secret names first and then the 9 password
   * names, for 23 entries. OAuthAccessToken appears once, because only the secret list holds it.
   */
  public static String[] getSensitivePropertyNames() {
    String[] results = new String[secretPropertyNames.length + passwordPropertyNames.length];
    System.arraycopy(secretPropertyNames, 0, results, 0, secretPropertyNames.length);
    System.arraycopy(passwordPropertyNames, 0, results, secretPropertyNames.length, passwordPropertyNames.length);
    return results;
  }

  public static String[] getOAuthPropertyNames() {
    return oauthPropertyNames;
  }

  public static String[] getNoPropertyNames() {
    return noPropertyNames;
  }

  /**
   * Creates a new RuntimeConfig and applies one key=value option string to it; nothing is kept or
   * returned.
   */
  public static void enableFipsCompliance() {
    RuntimeConfig kv = new RuntimeConfig();
    kv.apply("UseFIPSCompliantAPI=true");
  }

  private static String supportedFeatures;

  /**
   * Built on the first call and cached in the static field. The list is comma-separated and has a
   * trailing comma after the last feature.
   */
  public static String getSupportedFeatures() {
    if (supportedFeatures == null) {
      supportedFeatures = "joinsfull,aggs,count,orderby,limit,like,distinct,groupby,groupbynorelation,subqueriesfull,with,having,union,unionall,case,bulkinsert,bulkupdate,bulkdelete,select,insert,update,delete,merge,create,alter,drop,multiplecats,multipleschemas,multistatements,disablenullconstraint,";
    }
    return supportedFeatures;
  }

  private static String[] operatorNames;

  /**
   * Fills the list once on the first call with 21 operators, including multi-word forms such as
   * NOT LIKE and IS NOT NULL. Every later call returns the same cached array.
   */
  public static String[] getOperatorNames() {
    if (operatorNames == null) {
      List<String> operators = new ArrayList<String>();
      operators.add("=");
      operators.add(">");
      operators.add("<");
      operators.add(">=");
      operators.add("<=");
      operators.add("<>");
      operators.add("!=");
      operators.add("LIKE");
      operators.add("NOT LIKE");
      operators.add("IN");
      operators.add("NOT IN");
      operators.add("IS NULL");
      operators.add("IS NOT NULL");
      operators.add("AND");
      operators.add("OR");
      operators.add("+");
      operators.add("-");
      operators.add("*");
      operators.add("/");
      operators.add("%");
      operators.add("||");
      
      operatorNames = operators.toArray(new String[0]);
    }
    return operatorNames;
  }

  /**
   * Returns a Windows-style path with the %APPDATA% token left unexpanded for the caller to
   * resolve.
   */
  private static String getDefaultSchemaLocation() {
    return "%APPDATA%\\Acme\\Redshift Data Provider\\Schema";
  }

  /**
   * Matches prop case-insensitively against a fixed set of keys, so "version" and "VERSION" give
   * the same answer. A null or unknown key fails every test and returns null.
   */
  public static String getProductInfo(String prop) {
    if ("Product".equalsIgnoreCase(prop)) {
      return "Acme JDBC Driver for Amazon Redshift 2023";
    }
    if ("Edition".equalsIgnoreCase(prop)) {
      return "JDBC";
    }
    if ("Version".equalsIgnoreCase(prop)) {
      return "23.0.8771.0";
    }
    if ("Datasource".equalsIgnoreCase(prop)) {
      return datasourceName;
    }
    if ("NodeId".equalsIgnoreCase(prop)) {
      return NodeIdentity.getNodeId();
    }
    if ("HelpURL".equalsIgnoreCase(prop)) {
      return helpUrl;
    }
    if ("SKU".equalsIgnoreCase(prop)) {
      return "FRJ";
    }
    if ("Lang".equalsIgnoreCase(prop)) {
      return "en";
    }
    if ("License".equalsIgnoreCase(prop)) {
      return LicenseManager.getLicense();
    }
    if ("Location".equalsIgnoreCase(prop)) {
      // Resolves to the filesystem path of the jar or directory this class was loaded from, taken
      // from its protection domain's code source.
      return RedshiftDriverInfo.class.getProtectionDomain().getCodeSource().getLocation().getPath();
    }
    if ("Environment".equalsIgnoreCase(prop)) {
      // Uses null as the fallback value for the java.version lookup.
      return StringUtils.getProperty("java.version", null);
    }
    if ("DataSyncVersion".equalsIgnoreCase(prop)) {
      return "Standard";
    }
    if ("DataSyncCategory".equalsIgnoreCase(prop)) {
      return "Source,Cloud Destination";
    }
    if ("AppCfg".equalsIgnoreCase(prop)) {
      return "CHECK_COLUMN_SUPPORTED";
    }
    if ("DefaultLocation".equalsIgnoreCase(prop)) {
      return getDefaultSchemaLocation();
    }
    if ("EnterpriseHubVersion".equalsIgnoreCase(prop)) {
      return "Standard";
    }
    if ("RealDB".equalsIgnoreCase(prop)) {
      return "true";
    }
    if ("MarketingCategory".equalsIgnoreCase(prop)) {
      return "database,datawarehouse";
    }
    if ("WhiteLabel".equalsIgnoreCase(prop)) {
      return "false";
    }
    // Any exception from the serial-number lookup is caught and turned into a null result instead
    // of being propagated.
    if ("SNO".equalsIgnoreCase(prop)) {
      try {
        return LicenseManager.getSerialNumber((boolean[]) null, (boolean[]) null, (int[]) null);
      } catch(Exception x) {
        return null;
      }
    }

    return null;
  }

  /**
   * Ignores index and always returns null.
   */
  public static String getInfoByIndex(int index) {
    return null;
  }

  public static LicenseInfo getLicenseInfo() {
    return LicenseManager.getLicenseInfo();
  }
}
