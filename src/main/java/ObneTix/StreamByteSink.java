package ObneTix;

/**
 * Sink of the raw bytes a protocol stream receives.
 */
public interface StreamByteSink {

	/**
	 * Takes len bytes of data from off; false when the sink has failed and takes no more.
	 */
	boolean receive(byte[] data, int off, int len) throws Exception;
}
