package ObneTix;

/**
 * Measures the bytes consumed from a packet reader and derives from them how much may stay
 * buffered before the producer waits.
 */
public class BufferLimiter {
	private final int maxBuffers;
	private long consumed;

	/**
	 * @param maxBuffers the MaxConnectionBuffers setting; 0 means no upper bound
	 */
	public BufferLimiter(int maxBuffers) {
		this.maxBuffers = maxBuffers;
	}

	/**
	 * Records len consumed bytes.
	 */
	public void consumed(int len) {
		consumed += len;
	}

	/**
	 * The new buffering threshold: at least the current one, grown to half of what was consumed
	 * since the last reset, and at most maxBuffers chunks of the pool's size when a limit is set.
	 */
	public long nextThreshold(long threshold, int poolBytes) {
		long next = Math.max(threshold, consumed / 2);
		if (maxBuffers > 0 && poolBytes > 0)
			next = Math.min(next, Math.max(threshold, (long)maxBuffers * poolBytes));
		return next;
	}

	/**
	 * Starts a new measurement.
	 */
	public void reset() {
		consumed = 0;
	}

	/**
	 * Starts over for the given server process; a reconnect drops what was measured.
	 */
	public void restart(int processId, boolean reconnect) {
		if (reconnect)
			consumed = 0;
	}
}
