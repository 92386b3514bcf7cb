package ObneTix;

import java.nio.charset.StandardCharsets;

/**
 * Base of the decoders of message parts made of NUL-terminated strings.
 */
public abstract class ByteDecoderBase {

	public abstract Codec getCodec();

	/**
	 * Decodes the part in data and returns the data.
	 */
	protected abstract byte[] decode(byte[] data, ParserContext context) throws Exception;

	/**
	 * The index just past the NUL that ends the string at off (data.length when there is none).
	 */
	protected static int indexAfterTerminator(byte[] data, int off) {
		int i = off;
		while (i < data.length && data[i] != 0)
			i++;
		return i < data.length ? i + 1 : data.length;
	}

	/**
	 * The extent of the NUL-terminated field at off: the count of its bytes with the terminator.
	 */
	protected static int readInt(byte[] data, int off) {
		return indexAfterTerminator(data, off) - off;
	}

	protected static String readString(byte[] data, int off, int len) {
		return new String(data, off, Math.max(0, Math.min(len, data.length - off)), StandardCharsets.UTF_8);
	}
}
