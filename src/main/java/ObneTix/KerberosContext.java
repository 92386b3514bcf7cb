package ObneTix;

import com.sun.security.jgss.ExtendedGSSContext;
import com.sun.security.jgss.InquireType;
import java.security.Key;
import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

/**
 * A Kerberos 5 security context of the client, on the JDK's GSS-API, toward the host-based service
 * "postgres@Server". The JDK builds the authenticator checksum itself, so the checksum setting is
 * not used.
 */
public class KerberosContext
{
	private final ConnectionSettings settings;
	private GSSContext context;

	public KerberosContext(ConnectionSettings settings)
	{
		this.settings = settings;
	}

	public void setChecksum(String checksum)
	{
	}

	GSSContext getContext() throws Exception
	{
		if (context == null) {
			String spn = "postgres@" + settings.getProperty("Server");
			GSSManager manager = GSSManager.getInstance();
			Oid krb5 = new Oid("1.2.840.113554.1.2.2");
			GSSName server = manager.createName(spn, GSSName.NT_HOSTBASED_SERVICE);
			context = manager.createContext(server, krb5, null, GSSContext.DEFAULT_LIFETIME);
			context.requestMutualAuth(true);
			context.requestConf(true);
			context.requestInteg(true);
		}
		return context;
	}

	/** The first context token (the AP-REQ). */
	public byte[] createToken() throws Exception
	{
		return getContext().initSecContext(new byte[0], 0, 0);
	}

	public KerberosContext getCredentials()
	{
		return this;
	}

	/** The session key of the established context. */
	public Key getSessionKey() throws Exception
	{
		return (Key) ((ExtendedGSSContext) getContext()).inquireSecContext(InquireType.KRB5_GET_SESSION_KEY);
	}
}
