package ObneTix;

/**
 * Keyed hash, e.g. algorithm "SHA256" for HmacSHA256; computed by HmacEngine.
 */
public class Hmac
{
	public static byte[] compute(byte[] key, byte[] data, String algorithm) throws Exception
	{
		return new HmacEngine("Hmac" + algorithm, key).compute(data);
	}
}
