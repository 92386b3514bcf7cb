package ObneTix;

/**
 * The kind of a parsed Command.
 */
public enum CommandType implements StatementType {
	SELECT,
	INSERT,
	UPDATE,
	DELETE,
	/** CALL name(args) */
	CALL,
	/** EXEC or EXECUTE name args */
	EXEC,
	/** a stored procedure named alone */
	SP,
	/** COPY table FROM source */
	COPYFROM,
	/** any other statement, or text that could not be parsed */
	UNPARSED
}
