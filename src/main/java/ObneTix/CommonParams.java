package ObneTix;

/**
 * Settings shared by every AWS request of a connection: the region code and the endpoint. The
 * endpoint is the service's own address unless the hidden Other property names one, e.g.
 * Other="AWSEndpoint=http://127.0.0.1:8765", which then serves every AWS service (Redshift, STS,
 * S3) of the connection.
 */
public class CommonParams
{
	public static void apply(RequestParams props, ConnectionConfig config) throws DriverException
	{
		String region = config.getProperty("AWSRegion");
		if (StringUtil.isNullOrEmpty(region))
			region = "NORTHERNVIRGINIA";
		props.set("Region", S3Signer.regionEndpoint(region));
		props.set("Endpoint", getEndpoint(config));
		props.set("Timeout", config.getProperty("Timeout"));
	}

	/**
	 * The AWSEndpoint entry of the Other property (entries are separated by ';' or line breaks),
	 * or null.
	 */
	public static String getEndpoint(ConnectionSettings config)
	{
		String other = config.getProperty("Other");
		if (StringUtil.isNullOrEmpty(other))
			return null;
		for (String entry : other.split("[;\r\n]")) {
			int eq = entry.indexOf('=');
			if (eq > 0 && entry.substring(0, eq).trim().equalsIgnoreCase("AWSEndpoint"))
				return entry.substring(eq + 1).trim();
		}
		return null;
	}
}
