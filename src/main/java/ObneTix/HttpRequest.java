package ObneTix;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * One HTTP request: method, URL, headers and body, sent through the JDK's HTTP client. The Host
 * value is the one the client sends (host, plus the port when it is not the scheme's default).
 */
public class HttpRequest
{
	private final String method;
	private final URI uri;
	private final Hashtable<String, String> headers = new Hashtable<String, String>();
	private byte[] body;
	private int status;

	public HttpRequest(String method, String url)
	{
		this.method = method;
		this.uri = URI.create(url);
	}

	/** A client that keeps cookies between requests and follows redirects. */
	public static HttpClient newClient(int timeoutSeconds)
	{
		return HttpClient.newBuilder()
				.version(HttpClient.Version.HTTP_1_1)
				.cookieHandler(new CookieManager())
				.followRedirects(HttpClient.Redirect.NORMAL)
				.connectTimeout(Duration.ofSeconds(timeoutSeconds > 0 ? timeoutSeconds : 60))
				.build();
	}

	public String getHost()
	{
		int port = uri.getPort();
		boolean https = "https".equalsIgnoreCase(uri.getScheme());
		if (port == -1 || (https && port == 443) || (!https && port == 80))
			return uri.getHost();
		return uri.getHost() + ":" + port;
	}

	public String getPath()
	{
		return uri.getRawPath();
	}

	public Hashtable getHeaders()
	{
		return headers;
	}

	public void setHeader(String name, String value)
	{
		headers.put(name, value);
	}

	public void setBody(byte[] body)
	{
		this.body = body;
	}

	public int getStatus()
	{
		return status;
	}

	/** Sends the request and returns the response body as text. */
	public String send(HttpClient client, int timeoutSeconds) throws Exception
	{
		return new String(sendForBytes(client, timeoutSeconds), "UTF-8");
	}

	/** Sends the request and returns the response body as bytes. */
	public byte[] sendForBytes(HttpClient client, int timeoutSeconds) throws Exception
	{
		java.net.http.HttpRequest.Builder b = java.net.http.HttpRequest.newBuilder(uri);
		if (timeoutSeconds > 0)
			b.timeout(Duration.ofSeconds(timeoutSeconds));
		Enumeration<String> names = headers.keys();
		while (names.hasMoreElements()) {
			String name = names.nextElement();
			b.header(name, headers.get(name));
		}
		b.method(method, body == null ? java.net.http.HttpRequest.BodyPublishers.noBody()
				: java.net.http.HttpRequest.BodyPublishers.ofByteArray(body));
		HttpResponse<byte[]> response = client.send(b.build(), HttpResponse.BodyHandlers.ofByteArray());
		status = response.statusCode();
		return response.body();
	}
}
