/*
 * Named values whose look-ups ignore the case of the name. A name keeps the case it was first set
 * with, and setting null removes it.
 */
package ObneTix;

import java.util.TreeMap;

public class PropertyMap {
	private final TreeMap<String, Object> values = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);

	public synchronized void set(String name, Object value) {
		if (value == null) {
			values.remove(name);
		} else {
			values.put(name, value);
		}
	}

	public synchronized Object get(String name) {
		return name == null ? null : values.get(name);
	}

	public synchronized String[] getNames() {
		return values.keySet().toArray(new String[0]);
	}
}
