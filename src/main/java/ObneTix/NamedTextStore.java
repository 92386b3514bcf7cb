package ObneTix;

/**
 * A store of small named texts (e.g. OAuth settings): exists, read, write, write a number, delete.
 */
interface NamedTextStore
{
	boolean a(String key) throws Exception;

	String b(String key) throws Exception;

	void a(String key, String content) throws Exception;

	void a(String key, int content) throws Exception;

	void c(String key) throws Exception;
}
