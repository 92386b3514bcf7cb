package ObneTix;

/**
 * Hands out chunks in three size classes (small, medium, large) and counts the bytes handed out
 * since the last reset.
 */
public class ChunkAllocator {
	private final int small;
	private final int medium;
	private final int large;
	private int allocated;

	public ChunkAllocator(int small, int medium, int large) {
		this.small = small;
		this.medium = medium;
		this.large = large;
	}

	/**
	 * A chunk able to hold size bytes, sized by the smallest class that fits.
	 */
	public ReceivedChunk allocate(int size) {
		int capacity = size <= small ? small : size <= medium ? medium : size <= large ? large : size;
		allocated += capacity;
		return new ReceivedChunk(capacity);
	}

	/**
	 * The bytes handed out since the last reset.
	 */
	public int allocated() {
		return allocated;
	}

	/**
	 * Resets the count.
	 */
	public void reset() {
		allocated = 0;
	}
}
