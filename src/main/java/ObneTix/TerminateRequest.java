package ObneTix;

/**
 * Sends Terminate; the server closes the connection without a reply.
 */
public class TerminateRequest extends QueryRequest {

	public TerminateRequest(QueryExecutorImpl executor) {
		super(executor, QueryFlags.DEFAULT);
	}

	@Override
	protected void run(ResponseHandler handler) throws Exception {
		handler.send(message('X'));
	}
}
