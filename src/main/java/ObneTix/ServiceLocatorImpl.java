package ObneTix;

import java.util.Hashtable;

/**
 * Registry of optional services. Nothing is registered unless a caller does so.
 */
public class ServiceLocatorImpl {

	public enum Key {
		SchemaOnlyManager
	}

	public static final ServiceLocatorImpl instance = new ServiceLocatorImpl();

	private Hashtable<Key, Object> services = new Hashtable<Key, Object>();

	public Object get(Key key) {
		return services.get(key);
	}
}
