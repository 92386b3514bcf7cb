/*
 * Map with a fixed capacity that evicts the earliest inserted key first. A Hashtable holds the
 * values and a queue records key order. Subclasses can override the normalizeKey and isValidKey
 * hooks, which every public call applies to its key first, and the onEvict and onClear hooks,
 * which run before removal.
 */
package ObneTix;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Queue;

public class BoundedFifoMap<K, V>
{
  private Hashtable<K, V> map = new Hashtable<K, V>();
  private Queue<K> order = new LinkedList<K>();
  private int capacity;

  public BoundedFifoMap(int capacity)
  {
    this.capacity = capacity;
  }

  protected K normalizeKey(K key)
  {
    return key;
  }

  protected boolean isValidKey(K key)
  {
    return key != null;
  }

  private void evict(K k) throws Exception
  {
    onEvict(k);
    map.remove(k);
  }

  protected void onEvict(K key) throws Exception
  {
  }

  protected void onClear(Hashtable<K, V> map) throws Exception
  {
  }

  public void put(K key, V value) throws Exception
  {
    key = normalizeKey(key);
    // Keys that fail validation, null by default, are silently ignored.
    if (!isValidKey(key))
    {
      return;
    }

    int oldSize = map.size();
    map.put(key, value);

    // Only new keys enter the insertion order.
    if (oldSize < map.size())
    {
      order.add(key);
    }

    // One put adds at most one key, so at most one is evicted; with capacity 2, putting a, b, c
    // makes the order [a, b, c] and evicts a.
    if (order.size() > capacity)
    {
      evict(order.poll());
    }
  }

  public V get(K key)
  {
    key = normalizeKey(key);
    if (!isValidKey(key))
    {
      return null;
    }
    return map.containsKey(key) ? map.get(key) : null;
  }

  public boolean containsKey(K key)
  {
    key = normalizeKey(key);
    if (!isValidKey(key))
    {
    return false;
    }
    return map.containsKey(key);
  }

  public void clear() throws Exception
  {
    onClear(map);
    map.clear();
    order.clear();
  }
}
