package ObneTix;

/**
 * An object kept in a cache; release frees what it holds when the cache drops it.
 */
public interface CacheEntry
{
	void release() throws Exception;

	/** The key a BoundedCache files an entry with the given hash under: the hash in hex. */
	static String keyOf(byte[] hash)
	{
		StringBuilder sb = new StringBuilder();
		for (byte b : hash)
			sb.append(String.format("%02x", b & 0xFF));
		return sb.toString();
	}

	/** The key a BoundedCache files this entry under; entries kept there override it. */
	default String getKey()
	{
		return null;
	}

	/** Whether the entry may still be used; a BoundedCache drops it otherwise. */
	default boolean isValid()
	{
		return true;
	}

	/** Whether this entry is older than the other one; every entry is older than none. */
	default boolean isOlderThan(CacheEntry other)
	{
		return other == null;
	}
}
