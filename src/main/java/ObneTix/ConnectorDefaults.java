package ObneTix;

import java.util.Hashtable;

/**
 * Defaults of the connector: predefined type names (none: they are read from pg_type) and the
 * authenticator of the connection settings.
 */
public class ConnectorDefaults {

	/**
	 * Type names by oid known without asking the server; null to ask.
	 */
	public static final Hashtable<String, String> TYPE_NAMES = null;

	/**
	 * The authenticator of the settings' AuthScheme, or null when User and Password are used as
	 * given.
	 */
	public static CredentialsProvider createAuthenticator(ConnectionProperties props) throws Exception {
		return CredentialsProvider.create((ConnectionConfig)props);
	}
}
