package ObneTix;

import java.util.Hashtable;

/**
 * Hashtable helpers; put with a null value removes the key, since a Hashtable holds no nulls.
 */
public class HashtableUtils
{
  public static void put(Hashtable table, Object key, Object value)
  {
    if (value == null)
      table.remove(key);
    else
      table.put(key, value);
  }

  public static Object get(Hashtable table, Object key)
  {
    return table.get(key);
  }

  public static int size(Hashtable table)
  {
    return table.size();
  }

  /** Iterates over a snapshot of the keys, so the table may change meanwhile. */
  public static EnumerationIterator keys(Hashtable table)
  {
    return new EnumerationIterator(new java.util.Vector(table.keySet()).elements());
  }
}
