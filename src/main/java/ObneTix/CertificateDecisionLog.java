package ObneTix;

/**
 * Logs the decision on a server certificate.
 */
final class CertificateDecisionLog
{
	static void log(ComponentLogger logger, String expected, byte[] certificate, boolean refused)
	{
		if (logger != null)
			logger.log(2, ComponentLogCategory.STORAGE, "Server certificate " + (refused ? "refused" : "accepted") + " (SSLServerCert " + expected + "), "
					+ certificate.length + " bytes.");
	}
}
