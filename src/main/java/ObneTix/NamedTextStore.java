package ObneTix;

/**
 * A store of small named texts (e.g. OAuth settings): exists, read, write, write a number, delete.
 */
interface NamedTextStore
{
	boolean exists(String key) throws Exception;

	String read(String key) throws Exception;

	void write(String key, String content) throws Exception;

	void write(String key, int content) throws Exception;

	void delete(String key) throws Exception;
}
