package ObneTix;

import java.io.ByteArrayOutputStream;

/**
 * Collects the bytes of a digest input: text in the charset, raw bytes, or numbers as decimal
 * text.
 */
class DigestBuilder
{
	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	private String charset = "utf-8";

	void setCharset(String charset)
	{
		if (charset != null && charset.length() > 0)
			this.charset = charset;
	}

	void append(String text)
	{
		append(CodecUtils.getBytes(text, charset));
	}

	void append(byte[] data)
	{
		buffer.write(data, 0, data.length);
	}

	void append(long value)
	{
		append(Long.toString(value));
	}

	void reset(String text)
	{
		buffer.reset();
		append(text);
	}

	void reset(byte[] data)
	{
		buffer.reset();
		append(data);
	}

	byte[] toBytes()
	{
		return buffer.toByteArray();
	}

	@Override
	public String toString()
	{
		return CodecUtils.newString(toBytes(), charset);
	}
}
