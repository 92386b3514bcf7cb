package ObneTix;

/**
 * Message digests by JCA name; computed by Digests.
 */
final class MessageDigests
{
	static byte[] hash(String algorithm, byte[] data) throws EncodingException
	{
		try {
			return Digests.hash(algorithm, data);
		} catch (Exception e) {
			throw new EncodingException(e.getMessage(), e);
		}
	}
}
