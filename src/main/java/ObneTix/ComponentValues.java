package ObneTix;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * Value and text helpers of the components.
 */
final class ComponentValues
{
	/** The number in the text; def when it is empty. */
	static int toInt(String s, int def) throws SettingFormatException
	{
		if (s == null || s.trim().length() == 0)
			return def;
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			throw new SettingFormatException("Not a number: " + s);
		}
	}

	/** The boolean in the text (true/false, yes/no, 1/0); def when it is empty. */
	static boolean toBoolean(String s, boolean def) throws SettingFormatException
	{
		if (s == null || s.trim().length() == 0)
			return def;
		String v = s.trim();
		if (v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes") || v.equals("1"))
			return true;
		if (v.equalsIgnoreCase("false") || v.equalsIgnoreCase("no") || v.equals("0"))
			return false;
		throw new SettingFormatException("Not a boolean: " + s);
	}

	static byte[] getBytes(String s, String charset) throws EncodingException
	{
		try {
			return s.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			throw new EncodingException(e.getMessage(), e);
		}
	}

	static String toText(byte[] data, String charset) throws EncodingException
	{
		try {
			return new String(data, charset);
		} catch (UnsupportedEncodingException e) {
			throw new EncodingException(e.getMessage(), e);
		}
	}

	/** Lower-case hex. */
	static String hex(byte[] data)
	{
		return new String(StringUtils.hexEncode(data, false), java.nio.charset.StandardCharsets.US_ASCII);
	}

	static String upperCase(String s)
	{
		return s.toUpperCase(Locale.ROOT);
	}

	/** The exception's message, or its class name when it has none. */
	static String messageOf(Exception e)
	{
		return e.getMessage() != null ? e.getMessage() : e.getClass().getName();
	}
}
