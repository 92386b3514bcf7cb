package ObneTix;

/**
 * Logs the decision on a server certificate.
 */
final class CertificateDecisionLog
{
	static void a(ComponentLogger logger, String expected, byte[] certificate, boolean refused)
	{
		if (logger != null)
			logger.a(2, ComponentLogCategory.s, "Server certificate " + (refused ? "refused" : "accepted") + " (SSLServerCert " + expected + "), "
					+ certificate.length + " bytes.");
	}
}
