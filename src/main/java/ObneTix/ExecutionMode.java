package ObneTix;

/**
 * Query modes under the names the results compare with Session.getMode().
 */
public class ExecutionMode {

	public static final QueryMode TestConnection = QueryMode.TestConnection;
}
