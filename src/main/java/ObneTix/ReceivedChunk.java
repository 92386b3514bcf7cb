package ObneTix;

/**
 * A chunk of received bytes: one backend message, or the one-byte SSL reply.
 */
public class ReceivedChunk {
	private byte[] data;
	private int length;

	ReceivedChunk(int capacity) {
		data = new byte[capacity];
	}

	/**
	 * Appends len bytes of src from off.
	 */
	public void append(byte[] src, int off, int len) {
		if (length + len > data.length) {
			byte[] grown = new byte[Math.max(data.length * 2, length + len)];
			System.arraycopy(data, 0, grown, 0, length);
			data = grown;
		}
		System.arraycopy(src, off, data, length, len);
		length += len;
	}

	/**
	 * The bytes held; only the first length() of them are valid.
	 */
	public byte[] data() {
		return data;
	}

	/**
	 * The number of bytes held.
	 */
	public int length() {
		return length;
	}

	/**
	 * A chunk of the first len bytes of this one.
	 */
	public ReceivedChunk head(int len) {
		ReceivedChunk view = new ReceivedChunk(len);
		view.append(data, 0, Math.min(len, length));
		return view;
	}
}
