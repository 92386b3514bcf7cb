/*
 * Obtains temporary AWS credentials by SAML single sign-on. The AuthScheme setting picks how the
 * base64 SAML response is obtained: from AzureAD's token endpoint, or by replaying HTML login
 * forms. The response is decoded only to choose a role and principal, and the encoded form is
 * exchanged at STS. The form path parses HTML with regular expressions and reuses one HttpClient
 * across its requests. The results are written back into the connection config.
 */
package ObneTix;

import java.net.URI;
import java.net.http.HttpClient;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Single sign-on through a SAML identity provider: logs in to the provider with User and Password
 * (ADFS and PingFederate through their login form, AzureAD through its token endpoint), takes the
 * SAML response, picks the role, and exchanges it with STS AssumeRoleWithSAML for temporary AWS
 * credentials, which it stores in the settings as _accesskey, _secretkey and _sessiontoken.
 */
public class SsoSessionHelper
{
	/**
	 * The SAML attribute whose values list comma-separated pairs of role ARN and provider ARN.
	 */
	private static final String ROLE_ATTRIBUTE = "https://aws.amazon.com/SAML/Attributes/Role";
	/**
	 * Group 1 holds a form's attributes and group 2 its inner HTML; the lazy, DOTALL match stops
	 * at the first closing tag, even across lines.
	 */
	private static final Pattern FORM = Pattern.compile("<form\\b([^>]*)>(.*?)</form>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern INPUT = Pattern.compile("<input\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
	/**
	 * Matches a name followed by a double-quoted value (group 3) or a single-quoted value (group
	 * 4); unquoted values are not matched.
	 */
	private static final Pattern ATTR = Pattern.compile("([A-Za-z_:.-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')");

	public static void initialize(RequestParams session, ConnectionConfig config) throws Exception
	{
		String scheme = config.getProperty("AuthScheme");
		String loginUrl = SsoSettings.getLoginUrl(config, SsoSettings.getDefaultLoginUrl(config));
		String user = SsoSettings.getUser(config);
		String password = SsoSettings.getPassword(config);
		int timeout = ClusterCredentialsClient.timeoutOf(config);

		String samlResponse;
		if ("AzureAD".equalsIgnoreCase(scheme))
			samlResponse = azureLogin(config, loginUrl, user, password, timeout);
		else
			samlResponse = formLogin(loginUrl, user, password, timeout);

		// The decoded XML serves only role selection; the encoded response goes to STS unchanged.
		String[] role = chooseRole(new String(Base64.getDecoder().decode(samlResponse), "UTF-8"),
				config.getProperty("AWSRoleARN"), config.getProperty("AWSPrincipalARN"));
		String endpoint = session.get("Endpoint");
		if (StringUtil.isNullOrEmpty(endpoint))
			endpoint = "https://sts.amazonaws.com/";
		AwsCredentials credentials = ClusterCredentialsClient.assumeRoleWithSaml(endpoint, role[0], role[1], samlResponse, timeout);
		config.setProperty("_accesskey", credentials.accessKey);
		config.setProperty("_secretkey", credentials.secretKey);
		config.setProperty("_sessiontoken", credentials.sessionToken);
	}

	/**
	 * Opens the login page, fills in its form (the user field, the password field, the other
	 * fields as the page gives them) and posts it; follows forms that carry no SAMLResponse yet
	 * and returns the SAMLResponse value.
	 */
	static String formLogin(String loginUrl, String user, String password, int timeout) throws Exception
	{
		HttpClient client = HttpRequest.newClient(timeout);
		URI page = URI.create(loginUrl);
		String html = new HttpRequest("GET", loginUrl).send(client, timeout);
		boolean filled = false;
		// Allows at most five form round trips, so a provider that keeps returning forms can't
		// loop forever.
		for (int step = 0; step < 5; step++) {
			Matcher form = FORM.matcher(html);
			if (!form.find())
				break;
			// a password asked for again after one was sent: the provider refused it
			boolean sent = filled;
			boolean asksPassword = false;
			Map<String, String> fields = new LinkedHashMap<String, String>();
			Matcher input = INPUT.matcher(form.group(2));
			while (input.find()) {
				Map<String, String> a = attributes(input.group(1));
				String name = a.get("name");
				if (name == null)
					continue;
				// An input with no type counts as text.
				String type = a.containsKey("type") ? a.get("type").toLowerCase() : "text";
				String value = a.containsKey("value") ? a.get("value") : "";
				if (type.equals("password")) {
					value = password;
					filled = true;
					asksPassword = true;
				} else if ((type.equals("text") || type.equals("email")) && isUserField(name)) {
					value = user;
				}
				// The first input of a name wins, so a later duplicate doesn't override a filled
				// user or password.
				if (!fields.containsKey(name))
					fields.put(name, value);
			}
			// A form carrying SAMLResponse is the provider's final page, so its value is returned
			// rather than posted on.
			if (fields.containsKey("SAMLResponse"))
				return fields.get("SAMLResponse");
			if (sent && asksPassword)
				break;
			String action = attributes(form.group(1)).get("action");
			// An empty or missing action posts back to the current page; a relative action
			// resolves against the last page reached, e.g. action "next" on page /sso/start gives
			// /sso/next.
			URI target = action == null || action.length() == 0 ? page : page.resolve(unescape(action));
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> f : fields.entrySet()) {
				if (body.length() > 0)
					body.append('&');
				body.append(ClusterCredentialsClient.encode(f.getKey())).append('=').append(ClusterCredentialsClient.encode(f.getValue()));
			}
			HttpRequest post = new HttpRequest("POST", target.toString());
			post.setHeader("Content-Type", "application/x-www-form-urlencoded");
			post.setBody(body.toString().getBytes("UTF-8"));
			html = post.send(client, timeout);
			page = target;
		}
		// filled distinguishes a login that was tried and refused from a page that never offered a
		// password form.
		throw new Exception(filled ? "The identity provider refused the login of " + user + "." : "No login form at the SSO login URL.");
	}

	/**
	 * Asks AzureAD's token endpoint for a SAML 2 token for the user (password grant) and wraps the
	 * assertion in a SAML response.
	 */
	static String azureLogin(ConnectionConfig config, String loginUrl, String user, String password, int timeout) throws Exception
	{
		StringBuilder form = new StringBuilder("grant_type=password");
		ClusterCredentialsClient.addParam(form, "requested_token_type", "urn:ietf:params:oauth:token-type:saml2");
		ClusterCredentialsClient.addParam(form, "client_id", config.getProperty("OAuthClientId"));
		String secret = config.getProperty("OAuthClientSecret");
		if (!StringUtil.isNullOrEmpty(secret))
			ClusterCredentialsClient.addParam(form, "client_secret", secret);
		String scope = config.getProperty("Scope");
		// Without a Scope, the resource defaults to the AWS web services identifier.
		ClusterCredentialsClient.addParam(form, "resource", StringUtil.isNullOrEmpty(scope) ? "urn:amazon:webservices" : scope);
		ClusterCredentialsClient.addParam(form, "username", user);
		ClusterCredentialsClient.addParam(form, "password", password);
		HttpRequest post = new HttpRequest("POST", loginUrl);
		post.setHeader("Content-Type", "application/x-www-form-urlencoded");
		post.setHeader("Accept", "application/json");
		post.setBody(form.toString().getBytes("UTF-8"));
		String json = post.send(HttpRequest.newClient(timeout), timeout);
		String token = jsonString(json, "access_token");
		// Success needs both status 200 and a token; AzureAD's error_description, when present,
		// explains the failure.
		if (post.getStatus() != 200 || token == null) {
			String error = jsonString(json, "error_description");
			throw new Exception("AzureAD refused the login of " + user + ": " + (error == null ? "HTTP " + post.getStatus() : error));
		}
		// The token holds the SAML assertion in base64url. It is wrapped in a minimal successful
		// samlp:Response and re-encoded in plain base64, so it has the same shape as the form
		// path's result.
		String assertion = new String(Base64.getUrlDecoder().decode(token), "UTF-8");
		String response = "<samlp:Response xmlns:samlp=\"urn:oasis:names:tc:SAML:2.0:protocol\">"
				+ "<samlp:Status><samlp:StatusCode Value=\"urn:oasis:names:tc:SAML:2.0:status:Success\"/></samlp:Status>"
				+ assertion + "</samlp:Response>";
		return Base64.getEncoder().encodeToString(response.getBytes("UTF-8"));
	}

	/**
	 * The role and principal ARNs to assume: the configured ones, else the first pair of the
	 * assertion's Role attribute whose role matches the configured role (if any).
	 */
	static String[] chooseRole(String saml, String roleArn, String principalArn) throws Exception
	{
		List<String[]> pairs = new ArrayList<String[]>();
		Matcher attr = Pattern.compile("<(?:\\w+:)?Attribute\\b[^>]*Name=\"" + Pattern.quote(ROLE_ATTRIBUTE) + "\"[^>]*>(.*?)</(?:\\w+:)?Attribute>",
				Pattern.DOTALL).matcher(saml);
		if (attr.find()) {
			Matcher value = Pattern.compile("<(?:\\w+:)?AttributeValue\\b[^>]*>(.*?)</(?:\\w+:)?AttributeValue>", Pattern.DOTALL).matcher(attr.group(1));
			while (value.find()) {
				// Each value should be two ARNs; a value with any other number of parts is
				// skipped.
				String[] parts = unescape(value.group(1).trim()).split(",");
				if (parts.length != 2)
					continue;
				String role = parts[0].trim(), principal = parts[1].trim();
				// Providers may list the pair in either order; the ARN containing :saml-provider/
				// is the principal, so a pair given provider first is swapped.
				if (role.contains(":saml-provider/")) {
					String t = role;
					role = principal;
					principal = t;
				}
				pairs.add(new String[] { role, principal });
			}
		}
		for (String[] pair : pairs) {
			// With no role configured, the first pair wins. Otherwise the matching pair wins: e.g.
			// pairs (A,P1),(B,P2) with role B give B with P2, or B with the configured principal
			// if one is set.
			if (StringUtil.isNullOrEmpty(roleArn) || pair[0].equals(roleArn))
				return new String[] { pair[0], StringUtil.isNullOrEmpty(principalArn) ? pair[1] : principalArn };
		}
		// Falls back to the configured pair even when the assertion doesn't list it.
		if (!StringUtil.isNullOrEmpty(roleArn) && !StringUtil.isNullOrEmpty(principalArn))
			return new String[] { roleArn, principalArn };
		throw new Exception("No AWS role in the SAML response" + (StringUtil.isNullOrEmpty(roleArn) ? "." : " matches " + roleArn + "."));
	}

	private static boolean isUserField(String name)
	{
		String n = name.toLowerCase();
		// Any text or email field whose name contains user, email or login gets the user name.
		return n.contains("user") || n.contains("email") || n.contains("login");
	}

	private static Map<String, String> attributes(String text)
	{
		Map<String, String> a = new LinkedHashMap<String, String>();
		Matcher m = ATTR.matcher(text);
		while (m.find())
			a.put(m.group(1).toLowerCase(), unescape(m.group(3) != null ? m.group(3) : m.group(4)));
		return a;
	}

	private static String unescape(String s)
	{
		// &amp; is replaced last so that text like &amp;lt; becomes &lt; rather than <.
		return s.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
	}

	private static String jsonString(String json, String name)
	{
		// Takes the first string value of the name, allowing escaped characters inside it; only
		// the escapes \/, \" and \\ are undone.
		Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
		return m.find() ? m.group(1).replace("\\/", "/").replace("\\\"", "\"").replace("\\\\", "\\") : null;
	}
}
