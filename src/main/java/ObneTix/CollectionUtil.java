package ObneTix;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Helpers for the legacy collections.
 */
public class CollectionUtil {
    /** Iterates the keys of the table in the table's own order. */
    public static ObjectIterator keyIterator(Hashtable table) {
        final Enumeration keys = table.keys();
        return new ObjectIterator() {
            @Override
            public boolean hasNext() {
                return keys.hasMoreElements();
            }

            @Override
            public Object next() {
                return keys.nextElement();
            }
        };
    }
}
