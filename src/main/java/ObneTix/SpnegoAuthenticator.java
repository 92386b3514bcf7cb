/*
 * Runs the shared GSS authentication flow with the SPNEGO mechanism and returns the resulting
 * token. generateToken creates an instance, attaches the caller's log buffer and calls
 * GssAuthenticator.authenticate; the token stored through setResponseToken is returned, and a
 * missing or empty token raises ValidationException.
 */
package ObneTix;

import org.ietf.jgss.GSSException;
import org.ietf.jgss.Oid;

class SpnegoAuthenticator extends GssAuthenticator
{
    /**
     * Set once by the static block; it stays null if the OID cannot be built, and it is returned
     * as both the primary and the alternate mechanism.
     */
    private static Oid spnegoOid = null;
    private byte[] token = null;
    private StringBuffer debugLog = null;

    SpnegoAuthenticator()
    {
    }

    @Override
    public Oid getMechanism()
    {
        return spnegoOid;
    }

    @Override
    public Oid getAlternateMechanism()
    {
        return spnegoOid;
    }

    @Override
    public byte[] setResponseToken(byte[] setterToken)
    {
        token = CodecUtils.copyOf(setterToken);
        return null;
    }

    @Override
    public void appendLog(String msg)
    {
        // Messages are kept only when a buffer was supplied, each followed by CRLF.
        if (debugLog != null)
            debugLog.append(msg).append("\r\n");
    }

    static
    {
        try
        {
            spnegoOid = new Oid("1.3.6.1.5.5.2");
        }
        catch (GSSException gsse)
        {
        }
    }

    public static byte[] generateToken(String userPrincipal, String serverPrincipal, String ticket, String handle, String rollupBatchId, String format, String classPath, boolean logging, StringBuffer logBuffer)
    {
        SpnegoAuthenticator authenticator = new SpnegoAuthenticator();
        authenticator.debugLog = logBuffer;
        GssAuthenticator.authenticate(authenticator, userPrincipal, serverPrincipal, ticket, handle, rollupBatchId, format, classPath, logging);
        if (authenticator.token != null && authenticator.token.length > 0)
            return authenticator.token;

        throw new ValidationException(0, "Cannot get SPNEGO/Kerberos authentication token.");
    }
}
