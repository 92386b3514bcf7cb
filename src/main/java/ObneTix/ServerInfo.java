package ObneTix;

/**
 * What the connection knows of the server's types.
 */
public class ServerInfo {

	/**
	 * The length, precision and scale of a column of the given SQL type, display size, decimal
	 * digits and radix. As ColumnsResultSet's type table fills them, the decimal digits are the
	 * precision (int4 has 10, numeric the typmod's high half) and the radix is the scale (numeric's
	 * typmod low half, timestamp's fractional digits); a type without digits takes the display
	 * size as its precision.
	 */
	public TypeInfo resolveType(int sqlType, int displaySize, int decimalDigits, int radix) {
		return new TypeInfo(displaySize, decimalDigits > 0 ? decimalDigits : displaySize, radix);
	}
}
