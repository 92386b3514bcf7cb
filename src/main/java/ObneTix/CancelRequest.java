package ObneTix;

/**
 * Asks the server, on a connection of its own, to cancel the query of another connection.
 */
public class CancelRequest extends QueryRequest {
	private static final int CANCEL_REQUEST_CODE = 80877102;

	private final int processId;
	private final int secretKey;
	private final boolean useSsl;

	public CancelRequest(QueryExecutorImpl executor, int processId, int secretKey, boolean useSsl) {
		super(executor, QueryFlags.DEFAULT);
		this.processId = processId;
		this.secretKey = secretKey;
		this.useSsl = useSsl;
	}

	@Override
	protected void run(ResponseHandler handler) throws Exception {
		if (useSsl)
			StartupRequest.startSsl(executor, handler);
		handler.send(message((char)0, int32(CANCEL_REQUEST_CODE), int32(processId), int32(secretKey)));
	}
}
