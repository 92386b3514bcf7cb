package ObneTix;

/**
 * A bounded cache of the queries prepared for commands.
 */
public class ResultCache extends KeyedCache<Object> {

	public ResultCache(int capacity) {
		super(capacity);
	}
}
