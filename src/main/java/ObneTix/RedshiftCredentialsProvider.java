/*
 * Obtains temporary cluster credentials for a Redshift connection using static access keys taken
 * from the connection properties. configure must run first to load the server, database, user,
 * keys and groups. connect then builds the request properties, takes the AWS keys from a one-hour
 * cache held by the connection config, and fetches the cluster credentials once per instance. The
 * driver and fallback names are read from that fetched result, so they need connect to have
 * succeeded.
 */
package ObneTix;

public class RedshiftCredentialsProvider extends CredentialsProvider
{
	private ClusterCredentials connection;

	private String serverUrl;
	private String clusterId;
	private String user;
    private boolean autoCreate;
	private String database;
	private String dbGroups;
	private int durationSeconds = 3600;

	private String accessKey;
	private String secretKey;
	private String sessionToken;

	/**
	 * Returns the host text before the first dot and uses it as the cluster id: c1.example.com
	 * gives c1, while a null, empty or dotless host, or one starting with a dot, gives an empty
	 * string.
	 */
	private static String hostPrefix(String host) {
		if (StringUtil.isNullOrEmpty(host)) {
			return "";
		}
		int i = host.indexOf(".", 0);
		if (i < 1) {
			return "";
		}
		return host.substring(0, i);
	}

	public RedshiftCredentialsProvider(ConnectionConfig config) throws Exception {

		super(config);
	}

	protected AwsCredentials buildCredentials(RequestParams props, ConnectionConfig config) throws Exception
	{

		// Only the access key and secret key are required; the session token may be null.
		if (StringUtil.isNullOrEmpty(accessKey))
			throw new Exception("Access key should be applied");
		if (StringUtil.isNullOrEmpty(secretKey))
			throw new Exception("Secret key should be applied");

		AwsCredentials credentials = new AwsCredentials();
		credentials.accessKey = accessKey;
		credentials.secretKey = secretKey;
		credentials.sessionToken = sessionToken;
		return credentials;
	}

	private AwsCredentials getCachedCredentials(RequestParams props, ConnectionConfig config)
			throws Exception {
		// Throws ClassCastException unless the config is a RedshiftConfig.
		RedshiftConfig pconfig = (RedshiftConfig) config;
		ObjectCache pool = pconfig.getCache();
		// The cache key is fixed, so every caller sharing this config's cache gets the same keys
		// until they expire.
		CachedCredentials holder = (CachedCredentials) pool.get("AWSCredentialsHolder");
		if (holder != null && !holder.isExpired()) {
			return holder.credentials;
		}
		DateTime expires = DateTime.now();
		// Cached keys expire one hour after they are built.
		expires.addSeconds(3600);
		AwsCredentials credentials = buildCredentials(props, config);
		pool.put("AWSCredentialsHolder", new CachedCredentials(credentials, expires));
		return credentials;
	}

	@Override
	protected void configure(ConnectionConfig config) throws Exception
	{
		serverUrl = config.getProperty("server");
		// server takes priority over host; if neither is set, configuration fails.
		if (StringUtil.isNullOrEmpty(serverUrl)) {
			serverUrl = config.getProperty("host");
		}
		if (StringUtil.isNullOrEmpty(serverUrl)) {
			throw new Exception("Redshift URL unknown");
		}

		database = config.getProperty("database");
		user = config.getProperty("user");
		accessKey = config.getProperty("AwsAccessKey");
		secretKey = config.getProperty("AwsSecretKey");
		sessionToken = config.getProperty("AwsSessionToken");
		clusterId = hostPrefix(serverUrl);
		dbGroups = config.getProperty("DbGroups");
		// true is passed as the fallback value when AutoCreate is missing.
		autoCreate = StringUtil.toBoolean(config.getProperty("AutoCreate"), true);
	}

	@Override
	protected String getDriverName()
	{
		// Dereferences the result of connect, so a call made before connect succeeds throws
		// NullPointerException.
		return connection.driverName;
	}

	@Override
	protected String getFallbackName()
	{
		return connection.fallbackName;
	}

	@Override
	protected void connect(ConnectionConfig config) throws Exception
	{
		// Cluster credentials are fetched only once; later calls keep the stored result.
		if (connection != null)
			return;
		RequestParams props = RequestParamsFactory.create();
		addProperties(props, config);
		AwsCredentials credentials = getCachedCredentials(props, config);
		connection = ClusterCredentialsClient.fetch(database, user, clusterId, credentials, props, config.getSettings());
	}

	protected void addProperties(RequestParams props, ConnectionConfig config) throws DriverException
	{
		CommonParams.apply(props, config);
		props.set("DbName", database);
		props.set("server", serverUrl);
		// durationSeconds is private and never reassigned, so the requested lifetime is always
		// 3600 seconds.
		props.set("durationSeconds", durationSeconds + "");
		props.set("AutoCreate", autoCreate ? "true" : "false");
		if (!StringUtil.isNullOrEmpty(dbGroups)) {
			String[] entries = StringUtil.split(dbGroups, ",");
			if (entries != null) {
				for (int i = 0; i < entries.length; i++) {
					if (StringUtil.isNullOrEmpty(entries[i])) {
						continue;
					}
					// The split index is kept, so blank entries leave gaps: a,,b sets indexes 0
					// and 2.
					props.setIndexed("DbGroups", entries[i], i);
				}
			}
		}
	}

	public class CachedCredentials implements CacheEntry {
		public AwsCredentials credentials;
		public DateTime expiration;

		public CachedCredentials(AwsCredentials credentials, DateTime expiration) {
			this.credentials = credentials;
			this.expiration = expiration;
		}

		public boolean isExpired() {
			// An entry counts as expired once its expiration time is at or before the current
			// time.
			return expiration.getTime() <= DateTime.now().getTime();
		}

		@Override
		public void release() throws Exception {

		}
	}
}
