package ObneTix;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.MessageProp;

/**
 * An established client security context: takes the server's last SASL GSSAPI token (RFC 4752:
 * the wrapped security-layer offer) and returns the wrapped choice, no security layer.
 */
public class SecurityContext
{
	private final GSSContext context;

	SecurityContext(GSSContext context)
	{
		this.context = context;
	}

	public byte[] processToken(byte[] token, int off, int len) throws Exception
	{
		if (!context.isEstablished())
			return context.initSecContext(token, off, len);
		MessageProp prop = new MessageProp(0, false);
		byte[] offer = context.unwrap(token, off, len, prop);
		if (offer.length != 4 || (offer[0] & 1) == 0)
			throw new Exception("The server offers no SASL GSSAPI layer without protection.");
		byte[] choice = { 1, 0, 0, 0 };
		return context.wrap(choice, 0, choice.length, new MessageProp(0, false));
	}
}
