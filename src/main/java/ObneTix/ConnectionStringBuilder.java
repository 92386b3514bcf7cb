/*
 * Builds a semicolon-separated connection string. It starts from a full set of default properties,
 * overlays the pairs parsed from the caller's string, and writes out every property whose value is
 * non-empty. All keys are lowercased, so caller keys match the defaults whatever their case, and
 * the output keys are lowercase as well.
 */
package ObneTix;

import java.util.Enumeration;
import java.util.Hashtable;

public class ConnectionStringBuilder {

	public static String buildConnectionString(String connectionstring) throws Exception {

		StringBuilder sb = new StringBuilder();

		// Defaults are stored under lowercase names, so a caller's "PORT=5440" or "port=5440"
		// replaces the default "5439" in the same way.
		Hashtable props = new Hashtable();
		props.put("AllowPreparedStatement".toLowerCase(), "True");
		props.put("AuthScheme".toLowerCase(), "Auto");
		props.put("AutoCache".toLowerCase(), "false");
		props.put("AutoCreate".toLowerCase(), "false");
		// An empty default is kept in the table only as a name. It is left out of the result
		// unless the caller supplies a value for it.
		props.put("AWSAccessKey".toLowerCase(), "");
		props.put("AWSPrincipalARN".toLowerCase(), "");
		props.put("AWSRegion".toLowerCase(), "NORTHERNVIRGINIA");
		props.put("AWSRoleARN".toLowerCase(), "");
		props.put("AWSSecretKey".toLowerCase(), "");
		props.put("AWSSessionToken".toLowerCase(), "");
		props.put("AzureTenant".toLowerCase(), "");
		props.put("BatchSize".toLowerCase(), "0");
		props.put("BrowsableSchemas".toLowerCase(), "");
		props.put("CacheConnection".toLowerCase(), "");
		props.put("CacheDriver".toLowerCase(), "");
		props.put("CacheLocation".toLowerCase(), "%APPDATA%\\ExampleSoft\\Redshift Data Provider");
		props.put("CacheMetadata".toLowerCase(), "false");
		props.put("CacheTolerance".toLowerCase(), "600");
		props.put("CallbackURL".toLowerCase(), "");
		props.put("ConnectionLifeTime".toLowerCase(), "0");
		props.put("ConnectOnOpen".toLowerCase(), "false");
		props.put("Database".toLowerCase(), "");
		props.put("DbGroups".toLowerCase(), "");
		props.put("FetchResultSetMetadata".toLowerCase(), "false");
		props.put("FirewallPassword".toLowerCase(), "");
		props.put("FirewallPort".toLowerCase(), "0");
		props.put("FirewallServer".toLowerCase(), "");
		props.put("FirewallType".toLowerCase(), "NONE");
		props.put("FirewallUser".toLowerCase(), "");
		props.put("IgnoredSchemas".toLowerCase(), "");
		props.put("IncludeTableTypes".toLowerCase(), "False");
		props.put("InitiateOAuth".toLowerCase(), "OFF");
		props.put("InsertMode".toLowerCase(), "DML");
		props.put("Location".toLowerCase(), "%APPDATA%\\ExampleSoft\\Redshift Data Provider\\Schema");
		props.put("Logfile".toLowerCase(), "");
		props.put("LogModules".toLowerCase(), "");
		props.put("MaxLogFileCount".toLowerCase(), "-1");
		props.put("MaxLogFileSize".toLowerCase(), "100MB");
		props.put("MaxRows".toLowerCase(), "-1");
		props.put("OAuthAccessToken".toLowerCase(), "");
		props.put("OAuthClientId".toLowerCase(), "");
		props.put("OAuthClientSecret".toLowerCase(), "");
		props.put("OAuthExpiresIn".toLowerCase(), "");
		props.put("OAuthSettingsLocation".toLowerCase(), "%APPDATA%\\ExampleSoft\\Redshift Data Provider\\OAuthSettings.txt");
		props.put("OAuthTokenTimestamp".toLowerCase(), "");
		props.put("OAuthVerifier".toLowerCase(), "");
		props.put("Offline".toLowerCase(), "false");
		props.put("Other".toLowerCase(), "");
		props.put("Password".toLowerCase(), "");
		props.put("PKCEVerifier".toLowerCase(), "");
		props.put("PoolIdleTimeout".toLowerCase(), "60");
		props.put("PoolMaxSize".toLowerCase(), "100");
		props.put("PoolMinSize".toLowerCase(), "1");
		props.put("PoolWaitTime".toLowerCase(), "60");
		props.put("Port".toLowerCase(), "5439");
		props.put("ProxyAuthScheme".toLowerCase(), "BASIC");
		props.put("ProxyAutoDetect".toLowerCase(), "False");
		props.put("ProxyExceptions".toLowerCase(), "");
		props.put("ProxyPassword".toLowerCase(), "");
		props.put("ProxyPort".toLowerCase(), "80");
		props.put("ProxyServer".toLowerCase(), "");
		props.put("ProxySSLType".toLowerCase(), "AUTO");
		props.put("ProxyUser".toLowerCase(), "");
		props.put("QueryPassthrough".toLowerCase(), "true");
		props.put("Readonly".toLowerCase(), "false");
		props.put("RedshiftToS3RoleARN".toLowerCase(), "default");
		props.put("RTK".toLowerCase(), "");
		props.put("S3Bucket".toLowerCase(), "");
		props.put("S3BucketFolder".toLowerCase(), "");
		props.put("Scope".toLowerCase(), "");
		props.put("Server".toLowerCase(), "");
		props.put("SSHAuthMode".toLowerCase(), "Password");
		props.put("SSHClientCert".toLowerCase(), "");
		props.put("SSHClientCertPassword".toLowerCase(), "");
		props.put("SSHClientCertSubject".toLowerCase(), "*");
		props.put("SSHClientCertType".toLowerCase(), "PEMKEY_FILE");
		props.put("SSHPassword".toLowerCase(), "");
		props.put("SSHPort".toLowerCase(), "22");
		props.put("SSHServer".toLowerCase(), "");
		props.put("SSHServerFingerprint".toLowerCase(), "");
		props.put("SSHUser".toLowerCase(), "");
		props.put("SSLClientCert".toLowerCase(), "");
		props.put("SSLClientCertPassword".toLowerCase(), "");
		props.put("SSLClientCertSubject".toLowerCase(), "*");
		props.put("SSLClientCertType".toLowerCase(), "USER");
		props.put("SSLServerCert".toLowerCase(), "");
		props.put("SSOExchangeUrl".toLowerCase(), "");
		props.put("SSOLoginURL".toLowerCase(), "");
		props.put("SSOProperties".toLowerCase(), "");
		props.put("StripOutNulls".toLowerCase(), "False");
		props.put("Tables".toLowerCase(), "");
		props.put("Timeout".toLowerCase(), "10");
		props.put("TimeZone".toLowerCase(), "");
		props.put("UseConnectionPooling".toLowerCase(), "False");
		props.put("User".toLowerCase(), "");
		props.put("UseSSH".toLowerCase(), "false");
		props.put("UseSSL".toLowerCase(), "true");
		props.put("UseUIDForStaging".toLowerCase(), "False");
		props.put("Verbosity".toLowerCase(), "1");
		props.put("Views".toLowerCase(), "");
		props.put("Visibility".toLowerCase(), "");

		// The parsed keys may come in any case. Any exception from parsing goes to the caller
		// through this method's throws clause.
		Hashtable table = ConnectionStringParser.parse(connectionstring);
		Enumeration enumerator = table.keys();

		while (enumerator.hasMoreElements())
		{
			String key = (String)enumerator.nextElement();
			String value = (String)table.get(key);
			// Keys that differ only in case collapse into one entry. Which value wins then depends
			// on the Hashtable's enumeration order.
			props.put(key.toLowerCase(), value);
		}

		// The pairs come out in the Hashtable's key order, not in the order they were listed
		// above, so callers should not rely on their position.
		enumerator = props.keys();
		while (enumerator.hasMoreElements())
		{
			String key = (String)enumerator.nextElement();
			String value = (String)props.get(key);
			// A caller's empty value also removes a default. For example, "Port=" replaces "5439"
			// with "" and the port is then left out entirely.
			if (null == value || 0 == value.length()) {
				continue;
			}
			// The separator goes only between pairs, so there is no leading or trailing semicolon.
			if (sb.length() > 0) sb.append(";");
			sb.append(key).append("=").append(value);
		}

		return sb.toString();
	}
}
