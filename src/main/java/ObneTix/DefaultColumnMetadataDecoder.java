/*
 * Turns a RowDescription message into one ColumnInfo per column. For each field it reads the name
 * and type fields, resolves the type name from the built-in table or through the executor, and
 * derives the JDBC type, display size, precision and scale from that name. setExecutor must be
 * called before decode, because decode reads the client encoding and unknown types through the
 * executor.
 */
package ObneTix;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Decodes RowDescription: the name, type oid, size and type modifier of each column. The type
 * name ("native type") comes from the built-in types of the server, else from the executor's type
 * cache (the base type of a domain when result set metadata is fetched).
 */
public class DefaultColumnMetadataDecoder implements ColumnMetadataDecoder {
	/**
	 * Maps the server's built-in type oids to their names. It is filled once by the static block
	 * and only read after that.
	 */
	private static final Map<Integer, String> BUILTIN_TYPES = new HashMap<Integer, String>();
	static {
		Object[][] types = { { 16, "bool" }, { 17, "bytea" }, { 18, "char" }, { 19, "name" }, { 20, "int8" },
				{ 21, "int2" }, { 23, "int4" }, { 25, "text" }, { 26, "oid" }, { 114, "json" }, { 142, "xml" },
				{ 700, "float4" }, { 701, "float8" }, { 790, "money" }, { 1042, "bpchar" }, { 1043, "varchar" },
				{ 1082, "date" }, { 1083, "time" }, { 1114, "timestamp" }, { 1184, "timestamptz" },
				{ 1186, "interval" }, { 1266, "timetz" }, { 1700, "numeric" }, { 2950, "uuid" }, { 3802, "jsonb" },
				{ 2249, "record" }, { 2278, "void" }, { 3000, "geometry" }, { 4000, "super" }, { 6551, "varbyte" } };
		for (Object[] t : types)
			BUILTIN_TYPES.put((Integer)t[0], (String)t[1]);
	}

	private QueryExecutorImpl executor;

	@Override
	public void setExecutor(QueryExecutorImpl executor) {
		this.executor = executor;
	}

	@Override
	public ColumnInfo[] decode(byte[] message) throws Exception {
		// The column count is the int16 after the one-byte message type and the four-byte length,
		// so the first field starts at offset 7.
		int count = BigEndian.readShort(message, 5);
		ColumnInfo[] columns = new ColumnInfo[count];
		int off = 7;
		for (int i = 0; i < count; i++) {
			// Each name is null-terminated. end points just past the terminator, so the decoded
			// string leaves the terminator out.
			int end = ByteDecoderBase.indexAfterTerminator(message, off);
			String name = new String(message, off, end - off - 1, executor.getClientEncoding());
			off = end;
			// The name is followed by the table oid (4 bytes) and the column number (2 bytes).
			// Then come the type oid, the int16 type length, the int32 modifier and the int16
			// format code, 18 bytes in all.
			int typeOid = BigEndian.readInt(message, off + 6);
			int typeLength = BigEndian.readShort(message, off + 10);
			int typeModifier = BigEndian.readInt(message, off + 12);
			off += 18;
			String typeName = typeName(typeOid);
			int sqlType = sqlType(typeName);
			int size = displaySize(typeName, typeLength);
			int precision = size;
			int scale = 0;
			List<String> properties = new ArrayList<String>();
			properties.add("native type");
			properties.add(typeName);
			if ("numeric".equals(typeName)) {
				// The modifier holds the precision in its high 16 bits and the scale in its low 16
				// bits, offset by 4. numeric(10,2) arrives as 655366, which gives 655362, so
				// precision 10 and scale 2. A modifier below 4 means no declared precision, which
				// is flagged by a native scale of -1.
				if (typeModifier >= 4) {
					precision = ((typeModifier - 4) >> 16) & 0xFFFF;
					scale = (typeModifier - 4) & 0xFFFF;
					size = precision;
				} else {
					properties.add("native scale");
					properties.add("-1");
				}
			} else if (typeModifier >= 4 && ("varchar".equals(typeName) || "bpchar".equals(typeName))) {
				size = typeModifier - 4;
				precision = size;
			}
			columns[i] = new ColumnInfo(i, "", "", "", "", name, name, sqlType, 0, size, precision, scale,
					false, true, "money".equals(typeName), true, false, false, false, "", "", properties);
		}
		return columns;
	}

	private String typeName(int typeOid) throws Exception {
		String name = BUILTIN_TYPES.get(typeOid);
		if (name != null)
			return name;
		name = executor.getServerSetting(String.valueOf(typeOid), !executor.isFetchMetadataNeeded());
		// An unknown oid is looked up through the executor by its decimal text. A null or empty
		// answer falls back to text.
		return StringUtil.isNullOrEmpty(name) ? "text" : name;
	}

	/**
	 * The column size of the fixed-size types (digits of numbers, characters of dates and times);
	 * the type's length for other fixed-size types, else 0.
	 */
	private static int displaySize(String typeName, int typeLength) {
		switch (typeName) {
			case "bool":
				return 1;
			case "int2":
				return 5;
			case "int4":
				return 10;
			case "int8":
				return 19;
			case "float4":
				return 8;
			case "float8":
				return 17;
			case "date":
				return 13;
			case "time":
				return 15;
			case "timetz":
				return 21;
			case "timestamp":
				return 29;
			case "timestamptz":
				return 35;
			default:
				// Any other type uses the wire type length when it is positive. Variable-length
				// types report a negative length and get 0.
				return typeLength > 0 ? typeLength : 0;
		}
	}

	private static int sqlType(String typeName) {
		switch (typeName) {
			case "bool":
				return Types.BIT;
			case "int2":
				return Types.SMALLINT;
			case "int4":
				return Types.INTEGER;
			case "int8":
			case "oid":
				return Types.BIGINT;
			case "float4":
				return Types.REAL;
			case "float8":
			case "money":
				return Types.DOUBLE;
			case "numeric":
				return Types.NUMERIC;
			case "char":
			case "bpchar":
				return Types.CHAR;
			case "date":
				return Types.DATE;
			case "time":
			case "timetz":
				return Types.TIME;
			case "timestamp":
			case "timestamptz":
				return Types.TIMESTAMP;
			case "bytea":
			case "varbyte":
				return Types.BINARY;
			default:
				return Types.VARCHAR;
		}
	}
}
