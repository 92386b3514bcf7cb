package ObneTix;

/**
 * The default server-certificate policy: none, so untrusted certificates are refused.
 */
final class tte
{
	static final vte a = new vte() {
		@Override
		public boolean a()
		{
			return false;
		}

		@Override
		public void a(whb logger, byte[] certificate, uwd session, boolean[] cancel)
		{
			cancel[0] = true;
		}
	};
}
