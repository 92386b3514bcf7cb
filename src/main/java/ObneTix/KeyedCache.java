package ObneTix;

/**
 * A bounded cache keyed by command, oldest entry out first.
 */
public class KeyedCache<T> extends BoundedFifoMap<Command, T> {

	public KeyedCache(int capacity) {
		super(capacity);
	}

	public boolean contains(Command key) {
		return containsKey(key);
	}
}
