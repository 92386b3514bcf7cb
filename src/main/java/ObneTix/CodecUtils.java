package ObneTix;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Byte, text and charset helpers.
 */
public class CodecUtils
{
	/** The text's bytes in the charset. */
	public static byte[] getBytes(String s, String charset)
	{
		try {
			return s.getBytes(charset == null || charset.length() == 0 ? "UTF-8" : charset);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The bytes as text in the charset. */
	public static String newString(byte[] data, String charset)
	{
		try {
			return new String(data, charset == null || charset.length() == 0 ? "UTF-8" : charset);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Splits at each literal separator, trimming the parts when asked. */
	public static String[] split(String s, String separator, boolean trim)
	{
		List<String> parts = new ArrayList<String>();
		int start = 0;
		int i;
		while ((i = s.indexOf(separator, start)) >= 0) {
			parts.add(trim ? s.substring(start, i).trim() : s.substring(start, i));
			start = i + separator.length();
		}
		parts.add(trim ? s.substring(start).trim() : s.substring(start));
		return parts.toArray(new String[0]);
	}

	/** The low length bytes of the value, most significant first. */
	public static byte[] toBytes(long value, int length)
	{
		byte[] out = new byte[length];
		for (int i = length - 1; i >= 0; i--) {
			out[i] = (byte) value;
			value >>>= 8;
		}
		return out;
	}

	/** A copy of the bytes; null stays null. */
	public static byte[] copyOf(byte[] data)
	{
		return data == null ? null : Arrays.copyOf(data, data.length);
	}

	/** A copy of length bytes of the data from offset on. */
	public static byte[] copyRange(byte[] data, int offset, int length)
	{
		return Arrays.copyOfRange(data, offset, offset + length);
	}

	/** UTF-8 bytes of the text. */
	public static byte[] toBytes(String s)
	{
		return StringUtils.toBytes(s);
	}

	/** Like copyOf. */
	public static byte[] copy(byte[] data)
	{
		return copyOf(data);
	}
}
