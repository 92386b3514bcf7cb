/*
 * Keeps CacheEntry objects in a Hashtable keyed by each entry's own key, and looks them up from a
 * raw hash through CacheEntry.keyOf. Every read and write is serialized on one private lock
 * object. Invalid entries are cleared on lookup, and a store that pushes the size past the limit
 * triggers an eviction sweep.
 */
package ObneTix;

import java.util.Hashtable;
import java.util.Vector;

public class BoundedCache
{
  private Hashtable entries = new Hashtable();
  private Object lock = new Object();
  /**
   * store calls evict only when HashtableUtils.size exceeds this, so the 201st entry starts the
   * first sweep.
   */
  private int maxSize = 200;



  public void store(CacheEntry entry)
  {
    synchronized (lock)
    {
      HashtableUtils.put(entries, entry.getKey(), entry);
      if (HashtableUtils.size(entries) > maxSize)
        evict();
    }
  }



  public CacheEntry find(byte[] hash)
  {
    synchronized (lock)
    {
      String key = CacheEntry.keyOf(hash);
      CacheEntry entry = (CacheEntry)HashtableUtils.get(entries, key);
      if (entry != null && !entry.isValid())
      {
        // An invalid entry is cleared on read and reported as absent, so callers never receive a
        // stale entry even before evict runs.
        HashtableUtils.put(entries, key, null);
        entry = null;
      }
      return entry;
    }
  }



  // Drops the entry picked by isOlderThan and every entry that is no longer valid.
  private void evict()
  {
    CacheEntry oldest = null;
    // evict is called only from store while the lock is held, so the table cannot change during
    // this enumeration.
    EnumerationIterator keys = HashtableUtils.keys(entries);
    Vector expired = new Vector();
    while (keys.hasNext())
    {
      String k = (String)keys.next();
      CacheEntry ce = (CacheEntry)HashtableUtils.get(entries, k);
      // Keys whose value was already set to null by an earlier clear are skipped.
      if (ce == null)
        continue;
      if (!ce.isValid())
        expired.add(k);
      // On the first pass oldest is still null, so isOlderThan must accept null.
      if (ce.isOlderThan(oldest))
        oldest = ce;
    }

    if (oldest != null)
      HashtableUtils.put(entries, oldest.getKey(), null);

    for (int i = 0; i < expired.size(); i++)
      HashtableUtils.put(entries, (String)expired.get(i), null);
  }
}
