package ObneTix;

import java.nio.charset.Charset;

/**
 * The number of characters a staged part may hold so that its bytes in the encoding stay within
 * the buffer size.
 */
public class BufferSizeCalculator
{
	private final int maxBytes;
	private final float bytesPerChar;

	public BufferSizeCalculator(int maxBytes, String encoding)
	{
		this.maxBytes = maxBytes;
		Charset cs = Charset.isSupported(encoding == null ? "UTF-8" : encoding) ? Charset.forName(encoding == null ? "UTF-8" : encoding)
				: Charset.forName("UTF-8");
		this.bytesPerChar = cs.newEncoder().maxBytesPerChar();
	}

	/** The character limit of the text, which holds the rows before row index. */
	public int getLimit(StringBuilder text, int index)
	{
		return (int) (maxBytes / bytesPerChar);
	}
}
