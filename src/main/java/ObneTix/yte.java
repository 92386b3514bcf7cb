package ObneTix;

import java.security.MessageDigest;

/**
 * The server-certificate policy of the SSLServerCert setting: "*" accepts any certificate; a
 * certificate (PEM or base64 DER) accepts that one; empty leaves the platform's check alone.
 */
final class yte
{
	static vte a(mhb settings)
	{
		final String expected = settings.a("SSLServerCert");
		if (expected == null || expected.trim().length() == 0)
			return tte.a;
		return new vte() {
			@Override
			public boolean a()
			{
				return true;
			}

			@Override
			public void a(whb logger, byte[] certificate, uwd session, boolean[] cancel)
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
				ute.a(logger, expected, certificate, cancel[0]);
			}
		};
	}
}
