package ObneTix;

/**
 * The kind of a SQL statement. The constants are the CommandType values of Command.
 */
public interface StatementType {

	/**
	 * The type a result asks its statement to be built with when nothing more is known.
	 */
	StatementType Default = new StatementType() {
	};

	StatementType UNPARSED = CommandType.UNPARSED;

	StatementType INSERT = CommandType.INSERT;

	StatementType UPDATE = CommandType.UPDATE;

	StatementType DELETE = CommandType.DELETE;

	StatementType CALL = CommandType.CALL;

	StatementType SP = CommandType.SP;
}
