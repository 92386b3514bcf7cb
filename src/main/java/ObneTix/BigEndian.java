package ObneTix;

/**
 * Reads the big-endian integers of the wire format.
 */
public class BigEndian {

	/**
	 * The 32-bit integer at off.
	 */
	public static int readInt(byte[] data, int off) {
		return ((data[off] & 0xFF) << 24) | ((data[off + 1] & 0xFF) << 16) | ((data[off + 2] & 0xFF) << 8) | (data[off + 3] & 0xFF);
	}

	/**
	 * The 16-bit integer at off.
	 */
	public static short readShort(byte[] data, int off) {
		return (short)(((data[off] & 0xFF) << 8) | (data[off + 1] & 0xFF));
	}
}
