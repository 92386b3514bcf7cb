package ObneTix;

/**
 * The default server-certificate policy: none, so untrusted certificates are refused.
 */
final class DefaultCertificatePolicy
{
	static final CertificatePolicy NONE = new CertificatePolicy() {
		@Override
		public boolean decides()
		{
			return false;
		}

		@Override
		public void check(ComponentLogger logger, byte[] certificate, CloudStorageSession session, boolean[] cancel)
		{
			cancel[0] = true;
		}
	};
}
