package ObneTix;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Calls the AWS query APIs the logins need: Redshift GetClusterCredentials (signed with SigV4)
 * and STS AssumeRoleWithSAML (unsigned).
 */
public class ClusterCredentialsClient
{
	/**
	 * Asks the Redshift API for a temporary database user and password for the cluster.
	 */
	public static ClusterCredentials fetch(String database, String user, String clusterId, AwsCredentials credentials,
			RequestParams props, ConnectionSettings settings) throws Exception
	{
		StringBuilder form = new StringBuilder("Action=GetClusterCredentials&Version=2012-12-01");
		addParam(form, "ClusterIdentifier", clusterId);
		addParam(form, "DbUser", user);
		addParam(form, "DbName", database);
		addParam(form, "DurationSeconds", props.get("durationSeconds"));
		addParam(form, "AutoCreate", props.get("AutoCreate"));
		for (Map.Entry<String, String> e : props.getAll().entrySet()) {
			if (e.getKey().startsWith("DbGroups.member."))
				addParam(form, e.getKey(), e.getValue());
		}

		String region = regionOf(props.get("server"), props.get("Region"));
		String endpoint = props.get("Endpoint");
		if (StringUtil.isNullOrEmpty(endpoint))
			endpoint = "https://redshift." + region + ".amazonaws.com/";
		XmlReader reply = call(endpoint, form.toString(), "redshift", region, credentials, timeoutOf(settings));
		String base = "/GetClusterCredentialsResponse/GetClusterCredentialsResult/";
		ClusterCredentials result = new ClusterCredentials();
		reply.select(base + "DbUser");
		result.driverName = reply.text();
		reply.select(base + "DbPassword");
		result.fallbackName = reply.text();
		return result;
	}

	/**
	 * Exchanges a base64 SAML response for temporary AWS credentials.
	 */
	public static AwsCredentials assumeRoleWithSaml(String endpoint, String roleArn, String principalArn,
			String samlAssertion, int timeout) throws Exception
	{
		StringBuilder form = new StringBuilder("Action=AssumeRoleWithSAML&Version=2011-06-15");
		addParam(form, "RoleArn", roleArn);
		addParam(form, "PrincipalArn", principalArn);
		addParam(form, "SAMLAssertion", samlAssertion);
		XmlReader reply = call(endpoint, form.toString(), null, null, null, timeout);
		String base = "/AssumeRoleWithSAMLResponse/AssumeRoleWithSAMLResult/Credentials/";
		AwsCredentials result = new AwsCredentials();
		reply.select(base + "AccessKeyId");
		result.accessKey = reply.text();
		reply.select(base + "SecretAccessKey");
		result.secretKey = reply.text();
		reply.select(base + "SessionToken");
		result.sessionToken = reply.text();
		return result;
	}

	/**
	 * The region label of a cluster host such as "c1.abc.us-west-2.redshift.amazonaws.com", else the
	 * configured region.
	 */
	static String regionOf(String host, String configured)
	{
		if (host != null && host.toLowerCase().endsWith(".redshift.amazonaws.com")) {
			String[] labels = host.split("\\.");
			if (labels.length >= 6)
				return labels[2];
		}
		return configured;
	}

	static int timeoutOf(ConnectionSettings settings)
	{
		try {
			return Integer.parseInt(settings.getProperty("Timeout").trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static void addParam(StringBuilder form, String name, String value) throws Exception
	{
		if (value == null)
			return;
		form.append('&').append(name).append('=').append(encode(value));
	}

	/** RFC 3986 encoding, as AWS signs it. */
	static String encode(String value) throws Exception
	{
		return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
	}

	/**
	 * POSTs a query-API form; signs it for the service when credentials are given. Returns the
	 * reply, or throws the service's error.
	 */
	static XmlReader call(String endpoint, String form, String service, String region, AwsCredentials credentials,
			int timeout) throws Exception
	{
		byte[] body = form.getBytes("UTF-8");
		HttpRequest req = new HttpRequest("POST", endpoint);
		req.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
		if (credentials != null) {
			String[] stamps = S3Signer.timestamps();
			req.setHeader("X-Amz-Date", stamps[0]);
			if (!StringUtil.isNullOrEmpty(credentials.sessionToken))
				req.setHeader("X-Amz-Security-Token", credentials.sessionToken);
			String hash = TextUtil.toText(TextUtil.hexEncode(Digests.hash("sha256", body), false));
			String path = req.getPath();
			if (path != null && path.startsWith("/"))
				path = path.substring(1);
			req.setHeader("Authorization", S3Signer.signRequest(service, "POST", path == null ? "" : path, region,
					credentials.secretKey, credentials.accessKey, hash, stamps, req));
		}
		req.setBody(body);
		String text = req.send(HttpRequest.newClient(timeout), timeout);
		XmlReader reply = new XmlReader();
		reply.setOption(true);
		if (req.getStatus() != 200) {
			String message = "HTTP " + req.getStatus();
			try {
				reply.load(text);
				if (reply.hasPath(XmlErrorPaths.ERROR_CODE_XPATHS[0])) {
					reply.select(XmlErrorPaths.ERROR_CODE_XPATHS[0]);
					String code = reply.text();
					reply.select(XmlErrorPaths.ERROR_MESSAGE_XPATHS[0]);
					throw new ServiceException(code, code + ": " + reply.text(), null);
				}
			} catch (ServiceException e) {
				throw e;
			} catch (Exception e) {
			}
			throw new Exception(message);
		}
		reply.load(text);
		return reply;
	}
}
