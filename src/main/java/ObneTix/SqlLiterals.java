package ObneTix;

/**
 * Text for SQL string literals.
 */
public class SqlLiterals
{
	/** Doubles each single quote. */
	public static String escape(String s)
	{
		return s == null ? null : s.replace("'", "''");
	}
}
