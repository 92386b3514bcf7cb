package ObneTix;

import java.util.Vector;

/**
 * Reads name=value lists such as a digest challenge: realm="x",nonce="y",qop="auth".
 */
class HeaderUtils
{
	/**
	 * The pairs of the list as String[2] {name, value}; quoted values are unquoted and may hold the
	 * separator.
	 */
	static Vector parsePairs(String text, char separator)
	{
		Vector pairs = new Vector();
		int i = 0, n = text.length();
		while (i < n) {
			while (i < n && (text.charAt(i) == separator || Character.isWhitespace(text.charAt(i))))
				i++;
			int eq = text.indexOf('=', i);
			if (i >= n || eq < 0)
				break;
			String name = text.substring(i, eq).trim();
			i = eq + 1;
			StringBuilder value = new StringBuilder();
			if (i < n && text.charAt(i) == '"') {
				i++;
				while (i < n && text.charAt(i) != '"') {
					if (text.charAt(i) == '\\' && i + 1 < n)
						i++;
					value.append(text.charAt(i++));
				}
				i++;
			} else {
				while (i < n && text.charAt(i) != separator)
					value.append(text.charAt(i++));
			}
			pairs.add(new String[] { name, value.toString().trim() });
		}
		return pairs;
	}

	/** The value of the first pair with the name (any case), or "". */
	static String getValue(Vector pairs, String name)
	{
		for (int i = 0; i < pairs.size(); i++) {
			String[] p = (String[]) pairs.get(i);
			if (p[0].equalsIgnoreCase(name))
				return p[1];
		}
		return "";
	}
}
