package ObneTix;

import java.util.Iterator;

/**
 * Iterator over untyped elements.
 */
public interface ObjectIterator extends Iterator<Object> {
}
