package ObneTix;

import java.util.Arrays;

/**
 * The receiving side of an executor's channel: frames what the stream delivers into backend
 * messages (through a BufferedPacketReader) and hands them to the request holding the channel.
 */
public class ResponseHandler implements MessageHandler {
	private final QueryExecutorImpl executor;
	private final BufferedPacketReader reader;

	public ResponseHandler(QueryExecutorImpl executor) {
		this.executor = executor;
		this.reader = new BufferedPacketReader(executor);
	}

	@Override
	public boolean receive(byte[] data, int off, int len) throws Exception {
		return reader.receive(data, off, len);
	}

	public void reset() {
		reader.close();
	}

	public void send(byte[] message) throws Exception {
		reader.send(message, message.length);
	}

	/**
	 * Sends the SSLRequest and returns the server's one-byte answer ('S' or 'N').
	 */
	public int requestSsl(byte[] sslRequest) throws Exception {
		reader.markFinalChunk();
		send(sslRequest);
		ReceivedChunk reply = reader.nextChunk();
		return reply.data()[0];
	}

	/**
	 * The next backend message but notices and notifications: the type byte, the length and the
	 * body from index 5.
	 */
	public byte[] read() throws Exception {
		while (true) {
			ReceivedChunk chunk = reader.nextChunk();
			byte[] message = Arrays.copyOf(chunk.data(), chunk.length());
			if (message[0] == 'N') {
				String text = decodeFields(message)[1];
				executor.onNoticeText(text);
				executor.log(3, LogTopic.DEFAULT, "Server notice: {0}", text);
				continue;
			}
			if (message[0] == 'A')
				continue;
			return message;
		}
	}

	/**
	 * The exception of an ErrorResponse: the server's message, with its SQLSTATE as the code.
	 */
	public ProtocolException toException(byte[] message) throws Exception {
		String[] fields = decodeFields(message);
		return new ProtocolException(fields[1], fields[0], null);
	}

	/**
	 * The SQLSTATE ('C') and message ('M') of an ErrorResponse or NoticeResponse.
	 */
	private String[] decodeFields(byte[] message) throws Exception {
		String state = null;
		String text = null;
		PairedStringDecoder decoder = new PairedStringDecoder();
		int off = 5;
		while (off < message.length && message[off] != 0) {
			int end = ByteDecoderBase.indexAfterTerminator(message, off);
			decoder.decode(Arrays.copyOfRange(message, off, end), null);
			String[] parts = decoder.getParts();
			if ("C".equals(parts[0]))
				state = parts[1];
			else if ("M".equals(parts[0]))
				text = parts[1];
			off = end;
		}
		return new String[] { state, text };
	}

	/**
	 * The name and value of a ParameterStatus message.
	 */
	public String[] decodeParameter(byte[] message) throws Exception {
		ParameterStatusMessage decoder = new ParameterStatusMessage();
		decoder.decode(Arrays.copyOfRange(message, 5, message.length), null);
		return new String[] { decoder.getName(), decoder.getValue() };
	}

	/**
	 * The column values of a DataRow as text; null for SQL NULL.
	 */
	public Object[] decodeRow(byte[] message) throws Exception {
		int count = BigEndian.readShort(message, 5);
		Object[] row = new Object[count];
		int off = 7;
		for (int i = 0; i < count; i++) {
			int len = BigEndian.readInt(message, off);
			off += 4;
			if (len >= 0) {
				row[i] = new String(message, off, len, executor.getClientEncoding());
				off += len;
			}
		}
		return row;
	}
}
