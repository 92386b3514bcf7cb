// Stands in for the bundled component library's cloud-storage (S3) client component: GET and PUT of one object in a bucket, signed with AWS SigV4, through the JDK HTTP client.
package ObneTix;

import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.ProxySelector;
import java.net.http.HttpClient;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Credentials come from AWS_ACCESS_KEY_ID, AWS_SECRET_ACCESS_KEY and AWS_SESSION_TOKEN; the
 * EC2 instance metadata service (the UseEC2RoleCreds source) is never asked. AWS_ENDPOINT_URL_S3
 * or AWS_ENDPOINT_URL replaces the provider's address (path-style requests). Requests go through
 * ProxyServer/ProxyPort, else FirewallServer/FirewallPort (TUNNEL), when set.
 */
class CloudStorageSession
{
	private final CloudStorageEvents events;
	private final Map<String, String> config = new HashMap<String, String>();
	private String bucket;
	private boolean secure = true;
	private String firewallHost, firewallType, firewallUser, firewallPassword;
	private int firewallPort;
	private boolean proxyAutoDetect;
	private String proxyHost, proxyUser, proxyPassword;
	private int proxyPort;
	private int timeoutMs;
	private String region = "";
	private String provider = "AMAZON_S3";
	private byte[] data = new byte[0];

	CloudStorageSession(CloudStorageEvents events)
	{
		this.events = events;
	}

	void setBucket(String bucket) { this.bucket = bucket; }

	void setSecure(boolean secure) { this.secure = secure; }

	void setFirewallHost(String host) { firewallHost = host; }

	void setFirewallType(String type) { firewallType = type; }

	void setFirewallUser(String user) { firewallUser = user; }

	void setFirewallPassword(String password) { firewallPassword = password; }

	void setFirewallPort(int port) { firewallPort = port; }

	void setProxyAutoDetect(boolean autoDetect) { proxyAutoDetect = autoDetect; }

	void setProxyAuthScheme(String scheme) { }

	void setProxySslType(String sslType) { }

	void setProxyHost(String host) { proxyHost = host; }

	void setProxyUser(String user) { proxyUser = user; }

	void setProxyPassword(String password) { proxyPassword = password; }

	void setProxyPort(int port) { proxyPort = port; }

	void setTimeout(int timeoutMs) { this.timeoutMs = timeoutMs; }

	void setRegion(String region) { this.region = region == null ? "" : S3Signer.regionEndpoint(region); }

	void setProvider(String provider) { this.provider = provider; }

	void setSslProvider(int sslProvider) { }

	/** "name=value" sets a configuration value and returns ""; "name" returns its value or "". */
	String config(String setting)
	{
		int eq = setting.indexOf('=');
		if (eq >= 0) {
			config.put(setting.substring(0, eq).trim().toLowerCase(), setting.substring(eq + 1).trim());
			return "";
		}
		String v = config.get(setting.trim().toLowerCase());
		return v == null ? "" : v;
	}

	/** The region of the environment (AWS_REGION, AWS_DEFAULT_REGION), else us-east-1. */
	String defaultRegion()
	{
		String r = System.getenv("AWS_REGION");
		if (r == null || r.length() == 0)
			r = System.getenv("AWS_DEFAULT_REGION");
		return r == null || r.length() == 0 ? "us-east-1" : r;
	}

	/** The data of the last GET, or the data to PUT. */
	byte[] getData()
	{
		return data;
	}

	void setData(byte[] data)
	{
		this.data = data;
	}

	/** GET of the object; 600 when it does not exist. */
	void getObject(String objectName) throws CloudStorageException
	{
		data = send("GET", objectName, null);
	}

	/** PUT of the data as the object. */
	void putObject(String objectName) throws CloudStorageException
	{
		send("PUT", objectName, data);
	}

	private HttpClient client()
	{
		HttpClient.Builder b = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1);
		if (timeoutMs > 0)
			b.connectTimeout(Duration.ofMillis(timeoutMs));
		String host = proxyHost, user = proxyUser, password = proxyPassword;
		int port = proxyPort;
		if ((host == null || host.length() == 0) && "TUNNEL".equalsIgnoreCase(firewallType)) {
			host = firewallHost;
			port = firewallPort;
			user = firewallUser;
			password = firewallPassword;
		}
		if (host != null && host.length() > 0) {
			b.proxy(ProxySelector.of(new InetSocketAddress(host, port > 0 ? port : 80)));
			if (user != null && user.length() > 0) {
				final String u = user, pw = password == null ? "" : password;
				b.authenticator(new Authenticator() {
					@Override
					protected PasswordAuthentication getPasswordAuthentication()
					{
						return new PasswordAuthentication(u, pw.toCharArray());
					}
				});
			}
		} else if (proxyAutoDetect) {
			b.proxy(ProxySelector.getDefault());
		}
		return b.build();
	}

	private byte[] send(String method, String objectName, byte[] body) throws CloudStorageException
	{
		String accessKey = System.getenv("AWS_ACCESS_KEY_ID");
		String secretKey = System.getenv("AWS_SECRET_ACCESS_KEY");
		if (accessKey == null || secretKey == null)
			throw new CloudStorageException(0, "No AWS credentials in the environment (the EC2 instance metadata service is not used).");
		try {
			String key = StagingUploader.encodeKey(objectName);
			String endpoint = System.getenv("AWS_ENDPOINT_URL_S3");
			if (endpoint == null || endpoint.length() == 0)
				endpoint = System.getenv("AWS_ENDPOINT_URL");
			String signRegion = region.length() > 0 ? region : defaultRegion();
			String url, path;
			if (endpoint != null && endpoint.length() > 0) {
				path = ClusterCredentialsClient.encode(bucket) + "/" + key;
				url = (endpoint.endsWith("/") ? endpoint : endpoint + "/") + path;
			} else if ("GOOGLE_STORAGE".equals(provider)) {
				path = ClusterCredentialsClient.encode(bucket) + "/" + key;
				url = (secure ? "https" : "http") + "://storage.googleapis.com/" + path;
				signRegion = "auto";
			} else {
				path = key;
				url = (secure ? "https" : "http") + "://" + bucket + ".s3." + signRegion + ".amazonaws.com/" + path;
			}
			HttpRequest req = StagingUploader.signedRequest(method, url, path, signRegion, secretKey, accessKey,
					System.getenv("AWS_SESSION_TOKEN"), body);
			events.onLog(method + " " + url);
			byte[] reply = req.sendForBytes(client(), timeoutMs / 1000);
			if (req.getStatus() == 404)
				throw new CloudStorageException(600, "No such object: " + objectName);
			if (req.getStatus() / 100 != 2) {
				Exception e = S3Signer.parseError(new String(reply, "UTF-8"), new Exception("HTTP " + req.getStatus()));
				events.onError(req.getStatus(), e.getMessage());
				throw new CloudStorageException(req.getStatus(), e.getMessage());
			}
			return reply;
		} catch (CloudStorageException e) {
			throw e;
		} catch (Exception e) {
			throw new CloudStorageException(0, e.getMessage());
		}
	}
}
