package ObneTix;

import java.security.PrivilegedExceptionAction;
import java.util.HashMap;
import java.util.Map;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

/**
 * Makes the first GSS-API token of a mechanism for a service, on the JDK's GSS-API: logs the user
 * in to Kerberos with the password (or uses the ticket cache when there is none), opens a context
 * toward the service principal and hands the token to the subclass.
 */
public abstract class GssAuthenticator
{
	public abstract Oid getMechanism();

	public abstract Oid getAlternateMechanism();

	public abstract byte[] setResponseToken(byte[] token);

	public abstract void appendLog(String msg);

	/**
	 * user: the client principal; service: the service, "service@host"; password: the user's
	 * password, or empty to use the ticket cache; realm, kdc: the realm and its KDC when no
	 * krb5.conf names them; krb5Conf: the Kerberos configuration file; cache: the ticket cache file;
	 * debug: log the steps. Failures are logged and leave no token.
	 */
	public static void authenticate(GssAuthenticator auth, String user, String service, String password, String realm,
			String kdc, String krb5Conf, String cache, boolean debug)
	{
		try {
			if (!StringUtil.isNullOrEmpty(krb5Conf))
				System.setProperty("java.security.krb5.conf", krb5Conf);
			if (!StringUtil.isNullOrEmpty(realm) && !StringUtil.isNullOrEmpty(kdc)) {
				System.setProperty("java.security.krb5.realm", realm);
				System.setProperty("java.security.krb5.kdc", kdc);
			}
			Subject subject = login(user, password, cache, debug);
			if (debug)
				auth.appendLog("Kerberos login of " + user + " done.");
			byte[] token = Subject.doAs(subject, (PrivilegedExceptionAction<byte[]>) () -> {
				GSSManager manager = GSSManager.getInstance();
				GSSName server = manager.createName(service, GSSName.NT_HOSTBASED_SERVICE);
				GSSContext context;
				try {
					context = manager.createContext(server, auth.getMechanism(), null, GSSContext.DEFAULT_LIFETIME);
				} catch (Exception e) {
					context = manager.createContext(server, auth.getAlternateMechanism(), null, GSSContext.DEFAULT_LIFETIME);
				}
				context.requestMutualAuth(false);
				context.requestCredDeleg(false);
				return context.initSecContext(new byte[0], 0, 0);
			});
			auth.setResponseToken(token);
		} catch (Exception e) {
			auth.appendLog("GSS authentication failed: " + e.getMessage());
		}
	}

	private static Subject login(String user, String password, String cache, boolean debug) throws Exception
	{
		Map<String, String> options = new HashMap<String, String>();
		options.put("refreshKrb5Config", "true");
		options.put("debug", String.valueOf(debug));
		boolean usePassword = !StringUtil.isNullOrEmpty(password);
		if (!usePassword) {
			options.put("useTicketCache", "true");
			options.put("doNotPrompt", "true");
			if (!StringUtil.isNullOrEmpty(cache))
				options.put("ticketCache", cache);
		}
		if (!StringUtil.isNullOrEmpty(user))
			options.put("principal", user);
		Configuration config = new Configuration() {
			@Override
			public AppConfigurationEntry[] getAppConfigurationEntry(String name)
			{
				return new AppConfigurationEntry[] { new AppConfigurationEntry("com.sun.security.auth.module.Krb5LoginModule",
						AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options) };
			}
		};
		LoginContext lc = new LoginContext("GssAuthenticator", new Subject(), callbacks -> {
			for (Callback c : callbacks) {
				if (c instanceof NameCallback)
					((NameCallback) c).setName(user);
				else if (c instanceof PasswordCallback)
					((PasswordCallback) c).setPassword(password.toCharArray());
			}
		}, config);
		lc.login();
		return lc.getSubject();
	}
}
