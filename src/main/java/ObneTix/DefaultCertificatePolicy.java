package ObneTix;

/**
 * The default server-certificate policy: none, so untrusted certificates are refused.
 */
final class DefaultCertificatePolicy
{
	static final CertificatePolicy a = new CertificatePolicy() {
		@Override
		public boolean a()
		{
			return false;
		}

		@Override
		public void a(ComponentLogger logger, byte[] certificate, CloudStorageSession session, boolean[] cancel)
		{
			cancel[0] = true;
		}
	};
}
