package ObneTix;

/**
 * Closes a named server-side statement (or a portal, for names starting with P) with Close and
 * Sync, reading up to ReadyForQuery.
 */
public class CloseStatementRequest extends QueryRequest {
	private final String name;

	public CloseStatementRequest(String name, QueryExecutorImpl executor, ResultTuple cursor) {
		super(executor, QueryFlags.DEFAULT);
		this.name = name;
	}

	@Override
	protected void run(ResponseHandler handler) throws Exception {
		byte kind = (byte)(name.startsWith("P") ? 'P' : 'S');
		handler.send(message('C', new byte[] { kind }, cstring(name)));
		handler.send(message('S'));
		ProtocolException error = null;
		while (true) {
			byte[] message = handler.read();
			if (message[0] == 'E')
				error = handler.toException(message);
			else if (message[0] == 'Z') {
				if (error != null)
					throw error;
				return;
			}
		}
	}
}
