package ObneTix;

/**
 * Query modes under the names PgsqlDataAccess uses.
 */
public class FlagSet {

	public static final QueryMode Any = QueryMode.Any;

	public static final QueryMode TestConnection = QueryMode.TestConnection;
}
