package ObneTix;

/**
 * A buffer borrowed from a BufferPool; release gives it back.
 */
public class BufferLease {
	private final BufferPool pool;
	private final byte[] bytes;

	BufferLease(BufferPool pool, byte[] bytes) {
		this.pool = pool;
		this.bytes = bytes;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public void release() {
		pool.giveBack(bytes);
	}
}
