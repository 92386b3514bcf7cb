package ObneTix;

/**
 * A request ready to run on the wire.
 */
public interface QueryHandle {

	void execute() throws Exception;

	QueryRequest getStatement();
}
