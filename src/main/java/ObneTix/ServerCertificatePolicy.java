package ObneTix;

import java.security.MessageDigest;

/**
 * The server-certificate policy of the SSLServerCert setting: "*" accepts any certificate; a
 * certificate (PEM or base64 DER) accepts that one; empty leaves the platform's check alone.
 */
final class ServerCertificatePolicy
{
	static CertificatePolicy forSettings(ComponentSettings settings)
	{
		final String expected = settings.get("SSLServerCert");
		if (expected == null || expected.trim().length() == 0)
			return DefaultCertificatePolicy.NONE;
		return new CertificatePolicy() {
			@Override
			public boolean decides()
			{
				return true;
			}

			@Override
			public void check(ComponentLogger logger, byte[] certificate, CloudStorageSession session, boolean[] cancel)
			{
				boolean accept = expected.trim().equals("*");
				if (!accept) {
					String b64 = expected.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
					try {
						accept = MessageDigest.isEqual(java.util.Base64.getDecoder().decode(b64), certificate);
					} catch (IllegalArgumentException e) {
						accept = false;
					}
				}
				cancel[0] = !accept;
				CertificateDecisionLog.log(logger, expected, certificate, cancel[0]);
			}
		};
	}
}
