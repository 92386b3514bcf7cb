/*
 * String helpers of the driver. StringUtil, TextUtil and PatternUtils extend this class, so each
 * helper is defined once and can be called under any of the four names.
 */
package ObneTix;

public class StringUtils {
	/**
	 * The text that stands for a masked value in the log.
	 */
	private static final String MASK = "********";

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static boolean isEmpty(String s) {
		return isNullOrEmpty(s);
	}

	/**
	 * Null-safe; two nulls are equal.
	 */
	public static boolean equalsIgnoreCase(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	/**
	 * Returns the system property, or def when it is unset or cannot be read.
	 */
	public static String getSystemProperty(String name, String def) {
		try {
			return System.getProperty(name, def);
		} catch (SecurityException e) {
			return def;
		}
	}

	public static String getProperty(String name, String def) {
		return getSystemProperty(name, def);
	}

	public static String valueOf(Object o) {
		return String.valueOf(o);
	}

	/**
	 * Returns the value masked when key names one of the sensitive properties (spaces and
	 * underscores in the key ignored, any case), else the value itself. An empty value stays empty.
	 */
	public static String maskValue(String key, String value, String[] sensitiveNames) {
		if (isNullOrEmpty(value) || key == null || sensitiveNames == null) {
			return value;
		}
		String name = key.replace(" ", "").replace("_", "");
		for (String s : sensitiveNames) {
			if (name.equalsIgnoreCase(s)) {
				return MASK;
			}
		}
		return value;
	}

	/** The bytes of a base64 key text. */
	public static byte[] decodeBytes(String text) {
		return java.util.Base64.getDecoder().decode(text.trim());
	}

	/** Bytes as UTF-8 text. */
	public static String toText(byte[] data) {
		return new String(data, java.nio.charset.StandardCharsets.UTF_8);
	}

	// --- added by auth (S3Signer, the AWS logins, CopyStagingWriter, GssapiSaslClient) ---

	/** Trimmed value; null stays null. */
	public static String normalizeValue(String s) {
		return s == null ? null : s.trim();
	}

	/** Trimmed, lower-case header name. */
	public static String normalizeKey(String s) {
		return s == null ? null : s.trim().toLowerCase(java.util.Locale.ROOT);
	}

	/** The table's keys in ascending order. */
	public static String[] sortedKeys(java.util.Hashtable table) {
		String[] keys = new String[table.size()];
		int i = 0;
		for (Object k : table.keySet())
			keys[i++] = (String) k;
		java.util.Arrays.sort(keys);
		return keys;
	}

	/** UTF-8 bytes. */
	public static byte[] getBytes(String s) {
		return s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	/** UTF-8 bytes. */
	public static byte[] toBytes(String s) {
		return getBytes(s);
	}

	/** Hex digits of the bytes, as ASCII bytes, upper or lower case. */
	public static byte[] hexEncode(byte[] data, boolean upper) {
		String digits = upper ? "0123456789ABCDEF" : "0123456789abcdef";
		byte[] out = new byte[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			out[2 * i] = (byte) digits.charAt((data[i] >> 4) & 0xF);
			out[2 * i + 1] = (byte) digits.charAt(data[i] & 0xF);
		}
		return out;
	}

	public static String newString(byte[] data, String charset) throws java.io.UnsupportedEncodingException {
		return new String(data, charset);
	}

	/** Splits at each separator; empty parts are kept when keepEmpty is set. */
	public static String[] split(String s, boolean keepEmpty, char separator) {
		java.util.List<String> parts = new java.util.ArrayList<String>();
		int start = 0;
		for (int i = 0; i <= s.length(); i++) {
			if (i == s.length() || s.charAt(i) == separator) {
				String part = s.substring(start, i);
				if (keepEmpty || part.length() > 0)
					parts.add(part);
				start = i + 1;
			}
		}
		return parts.toArray(new String[0]);
	}

	/** Case-sensitive, null-safe. */
	public static boolean equalsText(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/** Case-sensitive, null-safe. */
	public static boolean isEqual(String a, String b) {
		return equalsText(a, b);
	}

	/** "true"/"false" in any case (also "yes"/"no", "1"/"0"); anything else gives def. */
	public static boolean toBoolean(String s, boolean def) {
		if (s == null)
			return def;
		String v = s.trim();
		if (v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes") || v.equals("1"))
			return true;
		if (v.equalsIgnoreCase("false") || v.equalsIgnoreCase("no") || v.equals("0"))
			return false;
		return def;
	}

	/** Splits at each occurrence of the literal separator; empty parts are kept. */
	public static String[] split(String s, String separator) {
		if (s == null)
			return null;
		return s.split(java.util.regex.Pattern.quote(separator), -1);
	}

	public static String replaceAll(String s, String regex, String replacement) {
		return s == null ? null : s.replaceAll(regex, replacement);
	}

	public static String valueOrDefault(String s, String def) {
		return isNullOrEmpty(s) ? def : s;
	}

	/** The number, def when s is null or empty; text that is no number fails. */
	public static int parseInt(String s, int def) throws DriverException {
		if (isNullOrEmpty(s))
			return def;
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			throw new DriverException("Not a number: " + s);
		}
	}

	/** Bytes as space-separated hex pairs, for the log. */
	public static String formatBytes(byte[] data) {
		if (data == null)
			return "";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			if (i > 0)
				sb.append(' ');
			sb.append(String.format("%02x", data[i] & 0xFF));
		}
		return sb.toString();
	}

	/** The number in s, or 0 when s holds none. */
	public static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** The number in s, or def when s holds none. */
	public static double parseDouble(String s, double def) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	/** A number without a trailing ".0": 3.0 gives "3", 2.5 gives "2.5". */
	public static String formatNumber(double d) {
		if (Double.isNaN(d) || Double.isInfinite(d))
			return String.valueOf(d);
		return java.math.BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
	}

	/** The stack trace of e as text. */
	public static String getStackTrace(Throwable e) {
		java.io.StringWriter w = new java.io.StringWriter();
		e.printStackTrace(new java.io.PrintWriter(w));
		return w.toString();
	}

	/** s trimmed; "" for null. */
	public static String normalize(String s) {
		return s == null ? "" : s.trim();
	}

	/** True when name matches the wildcard (* any run of characters, ? one character), ignoring case. */
	public static boolean matches(String name, String wildcard) {
		if (name == null || wildcard == null)
			return false;
		StringBuilder re = new StringBuilder();
		for (char c : wildcard.toCharArray()) {
			if (c == '*')
				re.append(".*");
			else if (c == '?')
				re.append('.');
			else
				re.append(java.util.regex.Pattern.quote(String.valueOf(c)));
		}
		return java.util.regex.Pattern.compile(re.toString(), java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.DOTALL)
				.matcher(name).matches();
	}

	/** A pattern that matches a name in one of the mapped namespace prefixes: "(?:p1|p2):". */
	public static String toPattern(java.util.Map<String, String> namespaces) {
		StringBuilder sb = new StringBuilder();
		for (String prefix : new java.util.TreeSet<String>(namespaces.keySet())) {
			if (sb.length() > 0)
				sb.append('|');
			sb.append(java.util.regex.Pattern.quote(prefix));
		}
		return "(?:" + sb + "):";
	}

	/** The number in s, def when s is null or empty; text that is no number fails. */
	public static int toInt(String s, int def) throws ValueFormatException {
		if (isNullOrEmpty(s))
			return def;
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			throw new ValueFormatException("Not a number: " + s);
		}
	}

	/** Equal ignoring case, null-safe. */
	public static boolean textEquals(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	/** Replaces {0}, {1}, ... in pattern with the given values. */
	public static String format(String pattern, String[] values) {
		String result = pattern;
		for (int i = 0; i < values.length; i++)
			result = result.replace("{" + i + "}", String.valueOf(values[i]));
		return result;
	}

	/** Like toBoolean. */
	public static boolean parseBoolean(String s, boolean def) {
		return toBoolean(s, def);
	}

	/** A SQL LIKE pattern (% any text, _ one character, \\ escapes) matched ignoring case. */
	public static boolean matchesPattern(String pattern, String value) {
		if (value == null)
			return false;
		StringBuilder re = new StringBuilder();
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (c == '\\' && i + 1 < pattern.length())
				re.append(java.util.regex.Pattern.quote(String.valueOf(pattern.charAt(++i))));
			else if (c == '%')
				re.append(".*");
			else if (c == '_')
				re.append('.');
			else
				re.append(java.util.regex.Pattern.quote(String.valueOf(c)));
		}
		return java.util.regex.Pattern.compile(re.toString(), java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.DOTALL).matcher(value).matches();
	}

	/** True when the array holds the value; ignoreCase compares without case. */
	public static boolean contains(String[] values, String value, boolean ignoreCase) {
		for (String v : values)
			if (ignoreCase ? (v != null && v.equalsIgnoreCase(value)) : (v != null && v.equals(value)))
				return true;
		return false;
	}

	/** Splits at each separator and trims the parts; empty parts are dropped unless keepEmpty. Null for null. */
	public static String[] splitList(String s, boolean trim, String separator, boolean keepEmpty) {
		if (s == null)
			return null;
		java.util.List<String> parts = new java.util.ArrayList<String>();
		for (String part : split(s, separator)) {
			String p = trim ? part.trim() : part;
			if (keepEmpty || p.length() > 0)
				parts.add(p);
		}
		return parts.toArray(new String[0]);
	}

	/** Splits at each occurrence of the character; empty parts are kept. Null for null. */
	public static String[] split(String s, char separator) {
		return s == null ? null : split(s, true, separator);
	}

	/** Splits at each occurrence of the character; empty parts are kept; an empty array for null. */
	public static String[] splitByChar(String s, char separator) {
		return s == null ? new String[0] : split(s, true, separator);
	}

	/** The number in s, or def when there is none. */
	public static int toIntOrDefault(String s, int def) {
		try {
			return s == null ? def : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static final String[] CERT_STORE_TYPES = { "USER", "MACHINE", "PFXFILE", "PFXBLOB", "JKSFILE", "JKSBLOB",
			"PEMKEY_FILE", "PEMKEY_BLOB", "PUBLIC_KEY_FILE", "PUBLIC_KEY_BLOB", "SSHPUBLIC_KEY_FILE", "SSHPUBLIC_KEY_BLOB",
			"P7BFILE", "PPKFILE", "XMLFILE", "XMLBLOB" };

	/** The index of a certificate store type name (USER 0, MACHINE 1, PFXFILE 2, ...); 0 when unknown. */
	public static int parseCertStoreType(String s) {
		for (int i = 0; s != null && i < CERT_STORE_TYPES.length; i++)
			if (CERT_STORE_TYPES[i].equalsIgnoreCase(s.trim()))
				return i;
		return 0;
	}

	public static byte[] fromBase64(String s) {
		return java.util.Base64.getDecoder().decode(s);
	}

	public static String toBase64(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	/** The Base64 of the UTF-8 bytes of the text. */
	public static String textToBase64(String s) {
		return toBase64(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	/** The keys of the map, as an Enumeration. */
	public static <K> java.util.Enumeration<K> enumerateKeys(java.util.Map<K, ?> map) {
		return java.util.Collections.enumeration(map.keySet());
	}

	/** The exception's message, or its class name when it has none. */
	public static String describe(Exception e) {
		return e.getMessage() != null ? e.getMessage() : e.getClass().getName();
	}
}
