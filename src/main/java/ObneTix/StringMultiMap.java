package ObneTix;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Store a map of name value pairs, where multiple values per name are allowed.
 *
 */
public class StringMultiMap {
  /**
   * keys keeps names in first-insertion order; valuesByKey holds the value list per lower-cased
   * name.
   */
  private Vector keys = new Vector();
  private Hashtable valuesByKey = new Hashtable();

  /** Removes all name value pairs */
  public void clear() {
    valuesByKey.clear();
    // Both structures are emptied together so keys never lists a name with no values.
    keys.setSize(0);
  }

  /** added the given value to the given name */
  public void add(String name, String value) {
    // Names are case-insensitive: "Host" and "host" share one list. A null name throws.
    String key = name.toLowerCase();
    Vector values = getValues(key);
    if (values == null) {
      // This is the first value added for the given name
      values = new Vector();
      valuesByKey.put(key, values);
      keys.add(key);
    }
    values.add(value);
  }
  /** Returns a Vector of all name fields as Strings. */
  public Vector getKeys() {
    // Returns the live internal Vector, so changes to it by the caller change this map.
    return keys;
  }

  /** Returns a Vector of Strings for the values associated with the given name.
   */
  public Vector getValues(String name) {
    String key = name.toLowerCase();
    return (Vector) valuesByKey.get(key);
  }

  /** Returns a representation of the name value pairs. */
  @Override
  public String toString() {
    // Iteratively build the result, using StringBuffer.
    StringBuffer result = new StringBuffer();
    // Walks the hashtable, so output order follows the table and not insertion order; each value
    // gives one "key: value\r\n" line.
    ObjectIterator keysIter = CollectionUtil.keyIterator(valuesByKey);
    while (keysIter.hasNext()) {
      String key = (String) keysIter.next();
      Vector values = getValues(key);
      for (int i = 0; i < values.size(); i++) {
        result.append(
                key
                        + ": "
                        + (String) values.elementAt(i)
                        + "\r\n");
      }
    }

    return result.toString();
  }
}
