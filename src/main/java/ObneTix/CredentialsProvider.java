package ObneTix;

/**
 * Base of the authenticators that supply the effective user and password of a connection: the
 * constructor configures from the connection settings, and the first getUser or getPassword
 * connects to the credential service.
 */
public abstract class CredentialsProvider
{
	private ConnectionConfig config;

	public CredentialsProvider(ConnectionConfig config) throws Exception
	{
		this.config = config;
		configure(config);
	}

	/**
	 * The provider for the AuthScheme of the settings; null for the schemes that log in with User
	 * and Password as given.
	 */
	public static CredentialsProvider create(ConnectionConfig config) throws Exception
	{
		String scheme = config.getProperty("AuthScheme");
		if ("IAMCredentials".equalsIgnoreCase(scheme))
			return new RedshiftCredentialsProvider(config);
		if ("ADFS".equalsIgnoreCase(scheme) || "PingFederate".equalsIgnoreCase(scheme) || "AzureAD".equalsIgnoreCase(scheme))
			return new RedshiftSsoAuthenticator(config);
		return null;
	}

	protected abstract void configure(ConnectionConfig config) throws Exception;

	protected abstract void connect(ConnectionConfig config) throws Exception;

	protected abstract String getDriverName();

	protected abstract String getFallbackName();

	public String getUser() throws Exception
	{
		connect(config);
		return getDriverName();
	}

	public String getPassword() throws Exception
	{
		connect(config);
		return getFallbackName();
	}
}
