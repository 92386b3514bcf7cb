/*
 * Opens a protocol session. When useSsl is set, run first asks for SSL and upgrades the stream,
 * then sends the startup packet: the user, the database when one is set, UTF8 client encoding and
 * the executor's session parameters. It then reads server messages in a loop. It answers
 * authentication requests by their code, collects ParameterStatus pairs and the BackendKeyData
 * process id and secret key, and stops at ReadyForQuery. The SCRAM client made on code 10 lives
 * across iterations so that codes 11 and 12 continue the same exchange.
 */
package ObneTix;

import java.util.ArrayList;
import java.util.List;

/**
 * The startup exchange: the optional SSLRequest and TLS upgrade, the StartupMessage, the
 * authentication (cleartext, MD5 or SCRAM-SHA-256), then ParameterStatus and BackendKeyData until
 * ReadyForQuery.
 */
public class StartupRequest extends QueryRequest {
	private static final int PROTOCOL_3_0 = 196608;
	private static final int SSL_REQUEST_CODE = 80877103;

	private final boolean useSsl;
	private final List<String[]> parameters = new ArrayList<String[]>();
	private int processId;
	private int secretKey;

	public StartupRequest(QueryExecutorImpl executor, boolean useSsl) {
		super(executor, QueryFlags.DEFAULT);
		this.useSsl = useSsl;
	}

	/**
	 * The name and value pairs the server reported with ParameterStatus.
	 */
	public Iterable<String[]> getParameters() {
		return parameters;
	}

	/**
	 * The process id of BackendKeyData, which a CancelRequest names.
	 */
	public int getProtocolMajor() {
		return processId;
	}

	/**
	 * The secret key of BackendKeyData, which a CancelRequest carries.
	 */
	public int getProtocolMinor() {
		return secretKey;
	}

	@Override
	protected void run(ResponseHandler handler) throws Exception {
		// TLS is set up before the startup packet, so the user name and every password message go
		// over the upgraded stream.
		if (useSsl)
			startSsl(executor, handler);
		List<byte[]> parts = new ArrayList<byte[]>();
		parts.add(int32(PROTOCOL_3_0));
		String user = executor.getEffectiveUser();
		addParameter(parts, "user", user);
		if (!StringUtil.isNullOrEmpty(executor.getDatabase()))
			addParameter(parts, "database", executor.getDatabase());
		addParameter(parts, "client_encoding", "UTF8");
		List<String[]> session = executor.getSessionParameters();
		if (session != null)
			for (String[] p : session)
				addParameter(parts, p[0], p[1]);
		// A single zero byte ends the name/value list of the startup packet.
		parts.add(new byte[1]);
		handler.send(message((char)0, parts.toArray(new byte[parts.size()][])));

		ScramClient scram = null;
		while (true) {
			byte[] message = handler.read();
			// Byte 0 is the message type and bytes 1 to 4 its length, so each payload field is
			// read from offset 5 on.
			switch (message[0]) {
				case 'R': {
					int code = BigEndian.readInt(message, 5);
					String password = executor.getEffectivePassword();
					if (code == 3) {
						handler.send(message('p', cstring(password)));
					} else if (code == 5) {
						// The MD5 request carries a 4-byte salt right after the code, in bytes 9
						// to 12.
						byte[] salt = java.util.Arrays.copyOfRange(message, 9, 13);
						handler.send(message('p', cstring(executor.getMd5Encoder().encode(user, password, salt))));
					} else if (code == 10) {
						scram = ScramClient.create("SCRAM-SHA-256", executor.getClientEncoding());
						byte[] first = scram.clientFirstMessage(user);
						handler.send(message('p', cstring(scram.getMechanism()), int32(first.length), first));
					} else if (code == 11) {
						// The bytes after the code are the server's SCRAM data, which the client's
						// final message answers using the password.
						byte[] last = scram.clientFinalMessage(java.util.Arrays.copyOfRange(message, 9, message.length), password);
						handler.send(message('p', last));
					} else if (code == 12) {
						scram.verifyServerFinal(java.util.Arrays.copyOfRange(message, 9, message.length));
					} else if (code != 0) {
						// Code 0 (authentication done) is passed over; any other unhandled code
						// fails with SQLSTATE 28000.
						throw new ProtocolException("Authentication method " + code + " is not supported.", "28000", null);
					}
					break;
				}
				case 'S':
					parameters.add(handler.decodeParameter(message));
					break;
				case 'K':
					processId = BigEndian.readInt(message, 5);
					secretKey = BigEndian.readInt(message, 9);
					break;
				case 'E':
					throw handler.toException(message);
				case 'Z':
					executor.setTransactionState(TransactionState.OutOfBlock);
					return;
				// Other message types, such as notices, are skipped.
				default:
					break;
			}
		}
	}

	private void addParameter(List<byte[]> parts, String name, String value) throws Exception {
		parts.add(cstring(name));
		parts.add(cstring(value));
	}

	/**
	 * Sends the SSLRequest and, when the server agrees, turns the stream into TLS.
	 */
	static void startSsl(QueryExecutorImpl executor, ResponseHandler handler) throws Exception {
		int reply = handler.requestSsl(message((char)0, int32(SSL_REQUEST_CODE)));
		// Any reply but 'S' is a refusal, and the connection fails rather than going on without
		// TLS.
		if (reply != 'S')
			throw new ConnectionFailedException("The server does not support SSL.");
		executor.getPgStream().startSsl();
	}
}
