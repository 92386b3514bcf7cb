package ObneTix;

/**
 * Message digests by JCA name; computed by Digests.
 */
final class pob
{
	static byte[] a(String algorithm, byte[] data) throws oqe
	{
		try {
			return Digests.hash(algorithm, data);
		} catch (Exception e) {
			throw new oqe(e.getMessage(), e);
		}
	}
}
