package ObneTix;

import java.util.Base64;

/**
 * Base64 encoding, optionally with MIME line breaks.
 */
public class Base64Encoder
{
	public static byte[] encode(byte[] data, boolean lineBreaks)
	{
		return lineBreaks ? Base64.getMimeEncoder().encode(data) : Base64.getEncoder().encode(data);
	}
}
