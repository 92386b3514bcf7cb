package ObneTix;

import java.util.Hashtable;

/**
 * Named objects kept for the life of a connection; an entry that is replaced is released.
 */
public class ObjectCache
{
	private final Hashtable<String, CacheEntry> entries = new Hashtable<String, CacheEntry>();

	public synchronized CacheEntry get(String key)
	{
		return entries.get(key);
	}

	public synchronized void put(String key, CacheEntry entry) throws Exception
	{
		CacheEntry old = entries.put(key, entry);
		if (old != null && old != entry)
			old.release();
	}
}
