package ObneTix;

import java.security.MessageDigest;

/**
 * Message digests by short name, e.g. "sha256" or "md5".
 */
public class Digests
{
	public static byte[] hash(String algorithm, byte[] data) throws Exception
	{
		String name = algorithm.toUpperCase();
		if (name.startsWith("SHA") && !name.startsWith("SHA-"))
			name = "SHA-" + name.substring(3);
		return MessageDigest.getInstance(name).digest(data);
	}
}
