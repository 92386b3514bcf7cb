package ObneTix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A request that holds the channel of an executor while it runs: it takes the channel, exchanges
 * its messages through the response handler, and gives the channel back.
 */
public abstract class QueryRequest implements QueryHandle, QueryInfo {
	private static int serialCounter = 0;

	protected final QueryExecutorImpl executor;
	private final QueryOptions options;
	private final int serial;
	private volatile boolean running;

	protected QueryRequest(QueryExecutorImpl executor, QueryOptions options) {
		this.executor = executor;
		this.options = options;
		synchronized (QueryRequest.class) {
			serial = ++serialCounter;
		}
	}

	@Override
	public void execute() throws Exception {
		ResponseHandler handler = executor.acquireChannel(this);
		running = true;
		try {
			run(handler);
		} catch (CommunicationException e) {
			// A failed exchange (timeout, broken stream) leaves the channel unusable: close it.
			executor.getPgStream().setConnected(false);
			throw e;
		} finally {
			running = false;
			executor.releaseQuery(this, false);
		}
	}

	/**
	 * Exchanges the messages of this request.
	 */
	protected abstract void run(ResponseHandler handler) throws Exception;

	@Override
	public QueryRequest getStatement() {
		return this;
	}

	/**
	 * Whether this request rides on the channel its predecessor holds.
	 */
	public boolean isChained() {
		return false;
	}

	public QueryInfo getInfo() {
		return this;
	}

	public int getSerial() {
		return serial;
	}

	/**
	 * Reads what is left of the request's replies; the replies are read in full while it runs.
	 */
	public void drain() throws Exception {
	}

	/**
	 * Asks the server to cancel this request while it runs and holds the channel.
	 */
	public void cancel() {
		if (!running)
			return;
		try {
			executor.cancelIfCurrent(this);
		} catch (Exception e) {
			ProtocolUtil.log(2, executor, "Cancel failed: " + e.getMessage());
		}
	}

	public QueryOptions getOptions() {
		return options;
	}

	public void discardResults() throws Exception {
	}

	@Override
	public boolean isAborted() {
		return false;
	}

	@Override
	public String getStatementName() {
		return null;
	}

	@Override
	public QueryInfo getParentInfo() {
		return null;
	}

	@Override
	public void prepareCleanup() throws Exception {
	}

	/**
	 * A frontend message: the type byte (none when type is 0), the length, then the parts.
	 */
	protected static byte[] message(char type, byte[]... parts) {
		int length = 4;
		for (byte[] part : parts)
			length += part.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream(length + 1);
		if (type != 0)
			out.write(type);
		writeInt(out, length);
		for (byte[] part : parts)
			out.write(part, 0, part.length);
		return out.toByteArray();
	}

	protected static byte[] int32(int value) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(4);
		writeInt(out, value);
		return out.toByteArray();
	}

	/**
	 * The text in the executor's client encoding, with its terminating NUL.
	 */
	protected byte[] cstring(String text) throws IOException {
		byte[] bytes = (text == null ? "" : text).getBytes(executor.getClientEncoding());
		byte[] result = new byte[bytes.length + 1];
		System.arraycopy(bytes, 0, result, 0, bytes.length);
		return result;
	}

	private static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}
}
