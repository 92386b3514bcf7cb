package ObneTix;

import java.util.ArrayDeque;

/**
 * Reuses buffers of three sizes; a request larger than the largest gets a buffer of its own.
 */
public class BufferPool {
	private final int[] sizes;
	private final ArrayDeque<byte[]>[] free;

	@SuppressWarnings("unchecked")
	public BufferPool(int small, int medium, int large) {
		sizes = new int[] { small, medium, large };
		free = new ArrayDeque[] { new ArrayDeque<byte[]>(), new ArrayDeque<byte[]>(), new ArrayDeque<byte[]>() };
	}

	/**
	 * A buffer of at least size bytes.
	 */
	public synchronized BufferLease borrow(int size) {
		for (int i = 0; i < sizes.length; i++) {
			if (size <= sizes[i]) {
				byte[] bytes = free[i].poll();
				return new BufferLease(this, bytes != null ? bytes : new byte[sizes[i]]);
			}
		}
		return new BufferLease(this, new byte[size]);
	}

	synchronized void giveBack(byte[] bytes) {
		for (int i = 0; i < sizes.length; i++) {
			if (bytes.length == sizes[i]) {
				free[i].push(bytes);
				return;
			}
		}
	}
}
