/*
 * Classifies result columns by comparing the lowercased server type name with fixed names; typeOf
 * turns a missing name into an empty string, so a column without the property matches none of the
 * checks.
 */
package ObneTix;

/**
 * Classifies result columns by the server's type name (the "native type" property).
 */
public class TypeChecks {

	private static String typeOf(ColumnMeta column) {
		String type = column.getProperty("native type");
		// Lowercasing makes the checks ignore case, e.g. NUMERIC matches numeric.
		return type == null ? "" : type.toLowerCase();
	}

	public static boolean isNumeric(ColumnMeta column) {
		String type = typeOf(column);
		return type.equals("numeric") || type.equals("decimal");
	}

	public static boolean isMoney(ColumnMeta column) {
		return typeOf(column).equals("money");
	}

	public static boolean isByteArray(ColumnMeta column) {
		return typeOf(column).equals("bytea");
	}

	public static boolean isInterval(ColumnMeta column) {
		// A prefix match also accepts qualified forms such as "interval day to second".
		return typeOf(column).startsWith("interval");
	}

	public static boolean isTimestamp(ColumnMeta column) {
		String type = typeOf(column);
		// Longer spellings such as "timestamp with time zone" do not match.
		return type.equals("timestamp") || type.equals("timestamptz");
	}

	public static boolean isDate(ColumnMeta column) {
		return typeOf(column).equals("date");
	}

	public static boolean isVarByte(ColumnMeta column) {
		String type = typeOf(column);
		return type.equals("varbyte") || type.equals("varbinary") || type.equals("binary varying");
	}
}
