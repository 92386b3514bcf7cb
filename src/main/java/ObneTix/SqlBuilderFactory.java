package ObneTix;

/**
 * Creates the SqlBuilder for the QueryPassthrough setting.
 */
public class SqlBuilderFactory {

	public static SqlBuilder create(boolean passthrough) {
		return new SqlBuilder(passthrough);
	}
}
