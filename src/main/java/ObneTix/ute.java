package ObneTix;

/**
 * Logs the decision on a server certificate.
 */
final class ute
{
	static void a(whb logger, String expected, byte[] certificate, boolean refused)
	{
		if (logger != null)
			logger.a(2, dqe.s, "Server certificate " + (refused ? "refused" : "accepted") + " (SSLServerCert " + expected + "), "
					+ certificate.length + " bytes.");
	}
}
