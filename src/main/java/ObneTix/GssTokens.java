package ObneTix;

import java.security.Key;
import org.ietf.jgss.GSSContext;

/**
 * The steps of the SASL GSSAPI exchange (RFC 4752) on a Kerberos context.
 */
public class GssTokens
{
	/**
	 * Takes the server's reply to the first token (the AP-REP) and returns the established context.
	 */
	public static SecurityContext establishContext(byte[] challenge, KerberosContext kerberos, String qop, int verbosity,
			DriverLogger logger) throws Exception
	{
		GSSContext context = kerberos.getContext();
		if (!context.isEstablished() && challenge != null && challenge.length > 0)
			context.initSecContext(challenge, 0, challenge.length);
		if (logger != null && verbosity >= 3)
			logger.log(3, LogCategories.DEFAULT.forName("[SASL Kerberos]"), "Context established: " + context.isEstablished() + ", QOP " + qop);
		return new SecurityContext(context);
	}

	/**
	 * The client's last token: the wrapped answer to the server's security-layer offer.
	 */
	public static byte[] createFinalToken(byte[] challenge, byte[] responseToken, byte[] token, KerberosContext kerberos,
			Key sessionKey) throws Exception
	{
		return new SecurityContext(kerberos.getContext()).processToken(challenge, 0, challenge.length);
	}
}
