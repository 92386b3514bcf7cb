/*
 * Presents a forward-only, read-only JDBC ResultSet over a ResultCursor taken from a
 * ResultSetSource. next moves the cursor one row at a time and counts rows, stopping after maxRows
 * rows when that limit is positive; once next returns false it keeps returning false. Every typed
 * getter goes through value, which checks the open state, the column index and the current row,
 * then asks the cursor to convert the column to a java.sql.Types code and records NULL for
 * wasNull. Getters by label resolve the index with findColumn first. Scrolling, update, LOB and
 * Calendar methods throw SQLFeatureNotSupportedException.
 */
package ObneTix;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLType;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.Map;

/**
 * Base of the driver's ResultSet: reads the rows of a result cursor forward, at most the
 * statement's maxRows of them, and converts the values with the cursor's convertValue by the
 * java.sql.Types code of each getter. Columns are numbered from 1.
 */
public class BaseResultSet implements ResultSet, DescribedResult {
	/**
	 * Kept so getMetaData can ask the connection to build the metadata object.
	 */
	protected final ConnectionBase connection;
	/**
	 * Source of rows and converted values: next advances it, value converts through it, and close
	 * calls closeAll on it.
	 */
	private final ResultCursor cursor;
	private final Statement statement;
	/**
	 * Row limit taken from the source; zero or a negative value means next applies no limit.
	 */
	private final int maxRows;
	/**
	 * Column descriptions read once in the constructor and never refreshed; an empty array when
	 * the cursor reports none, so index checks need no null test.
	 */
	private ColumnMeta[] columns;
	/**
	 * Number of rows next has moved to, 0 before the first call; it keeps the last row number once
	 * afterLast is set. E.g. after three rows and a false next, row is 3 and afterLast is true.
	 */
	private int row;
	/**
	 * Set the first time next returns false; from then on next returns false without asking the
	 * cursor, and getters fail with 24000.
	 */
	private boolean afterLast;
	private boolean closed;
	/**
	 * NULL flag of the most recent read through value; wasNull returns it and getObject(int,
	 * Class) uses it to turn boxed defaults into null.
	 */
	private boolean wasNull;
	/**
	 * Stored by setFetchSize and returned by getFetchSize; the row reading in next does not use
	 * it.
	 */
	private int fetchSize;

	/**
	 * Takes cursor, statement and row limit from the source and reads the column list at once, so
	 * a cursor failure while describing the columns surfaces here as an SQLException.
	 */
	protected BaseResultSet(ResultSetSource source, ConnectionBase connection) throws SQLException {
		this.connection = connection;
		this.cursor = source.getCursor();
		this.statement = source.getStatement();
		this.maxRows = source.getMaxRows();
		try {
			columns = cursor.getColumns();
		} catch (Exception e) {
			throw toSqlException(e);
		}
		// A null column list becomes empty, so column() then rejects every index with SQLState
		// 07009.
		if (columns == null)
			columns = new ColumnMeta[0];
	}

	/**
	 * Passes an SQLException through unchanged and wraps any other exception, keeping its message
	 * and keeping it as the cause.
	 */
	static SQLException toSqlException(Exception e) {
		return e instanceof SQLException ? (SQLException)e : new SQLException(e.getMessage(), e);
	}

	/**
	 * Shared by every method this result set does not provide, so callers can tell a missing
	 * feature from a failure.
	 */
	private static SQLFeatureNotSupportedException notSupported() {
		return new SQLFeatureNotSupportedException("Not supported.");
	}

	/**
	 * The class of the objects getObject returns for a java.sql.Types code.
	 */
	static Class<?> javaClass(int sqlType) {
		// TINYINT and SMALLINT share Integer with INTEGER, FLOAT shares Double with DOUBLE, and
		// any code not listed, such as VARCHAR or CHAR, falls to String.
		switch (sqlType) {
			case Types.BIT:
			case Types.BOOLEAN:
				return Boolean.class;
			case Types.TINYINT:
			case Types.SMALLINT:
			case Types.INTEGER:
				return Integer.class;
			case Types.BIGINT:
				return Long.class;
			case Types.REAL:
				return Float.class;
			case Types.FLOAT:
			case Types.DOUBLE:
				return Double.class;
			case Types.NUMERIC:
			case Types.DECIMAL:
				return BigDecimal.class;
			case Types.DATE:
				return Date.class;
			case Types.TIME:
				return Time.class;
			case Types.TIMESTAMP:
				return Timestamp.class;
			case Types.BINARY:
			case Types.VARBINARY:
			case Types.LONGVARBINARY:
				return byte[].class;
			default:
				return String.class;
		}
	}

	/**
	 * The server's date and time values (PgTimestamp) as the JDBC class of the type.
	 */
	static Object normalize(Object value, int sqlType) {
		// Values that are not java.util.Date, including null, pass through unchanged whatever the
		// requested type.
		if (!(value instanceof java.util.Date))
			return value;
		java.util.Date date = (java.util.Date)value;
		switch (sqlType) {
			case Types.DATE:
				return new Date(date.getTime());
			case Types.TIME:
				return new Time(date.getTime());
			case Types.TIMESTAMP:
				// A Timestamp built from milliseconds keeps only millisecond precision, so the
				// nanos of a Timestamp source are copied back; e.g. source nanos 123456789 give
				// 123000000 from the constructor and 123456789 after setNanos.
				Timestamp timestamp = new Timestamp(date.getTime());
				if (date instanceof Timestamp)
					timestamp.setNanos(((Timestamp)date).getNanos());
				return timestamp;
			default:
				// Any other type code keeps the date object exactly as the cursor returned it.
				return value;
		}
	}

	/** A number value as the primitive getters read it: 0 for NULL. */
	static Number number(Object v) {
		// NULL reads as 0, so the primitive getters return zero for NULL and callers must check
		// wasNull; a non-null value must be a Number for the cast.
		return v == null ? 0 : (Number)v;
	}

	/**
	 * NULL reads as false; any other value is unboxed as a Boolean.
	 */
	static boolean bool(Object v) {
		return v != null && (Boolean)v;
	}

	/** Binary values; text as its UTF-8 bytes. */
	static byte[] bytes(Object v) {
		// Binary values are returned as they are, and null stays null through the cast.
		return v instanceof String ? ((String)v).getBytes(StandardCharsets.UTF_8) : (byte[])v;
	}

	/**
	 * Any non-null value is returned as its toString form, so numbers and dates become text.
	 */
	static String string(Object v) {
		return v == null ? null : v.toString();
	}

	private void checkOpen() throws SQLException {
		if (closed)
			throw new SQLException("The result set is closed.");
	}

	/**
	 * Bounds check for a 1-based index after the open check; e.g. with 3 columns, index 0 or 4
	 * throws with SQLState 07009 and index 3 returns columns[2].
	 */
	private ColumnMeta column(int index) throws SQLException {
		checkOpen();
		if (index < 1 || index > columns.length)
			throw new SQLException("Column index " + index + " is out of range.", "07009");
		return columns[index - 1];
	}

	/**
	 * The value of a column of the current row as the given java.sql.Types type.
	 */
	private Object value(int index, int sqlType) throws SQLException {
		// Called for its checks only: a closed result set or a bad index fails before the row
		// check below.
		column(index);
		// There is no current row before the first successful next (row 0) or once next has
		// returned false; both fail with SQLState 24000.
		if (row == 0 || afterLast)
			throw new SQLException("The result set has no current row.", "24000");
		try {
			// The cursor takes a 0-based column index and does the conversion to the requested
			// type itself; e.g. getInt(2) asks for column 1 as INTEGER.
			Object value = cursor.convertValue(index - 1, sqlType);
			// Recorded on every successful read, so wasNull reflects only the most recent getter
			// call.
			wasNull = value == null;
			return value;
		} catch (Exception e) {
			throw toSqlException(e);
		}
	}

	@Override
	public boolean absolute(int index) throws SQLException {
		throw notSupported();
	}

	@Override
	public void afterLast() throws SQLException {
		throw notSupported();
	}

	@Override
	public void beforeFirst() throws SQLException {
		throw notSupported();
	}

	@Override
	public void cancelRowUpdates() throws SQLException {
		throw notSupported();
	}

	@Override
	public void clearWarnings() throws SQLException {
		checkOpen();
	}

	@Override
	public void close() throws SQLException {
		// A second close returns at once, so closeAll is called on the cursor at most once.
		if (closed)
			return;
		// Marked closed before the cursor is closed, so the result set counts as closed even if
		// closeAll throws.
		closed = true;
		try {
			cursor.closeAll();
		} catch (Exception e) {
			throw toSqlException(e);
		}
	}

	@Override
	public void deleteRow() throws SQLException {
		throw notSupported();
	}

	@Override
	public int findColumn(String label) throws SQLException {
		checkOpen();
		// Labels are tried before names, both ignoring case; the first match wins, so of two
		// columns with the same label the lower index is returned.
		for (int i = 0; i < columns.length; i++)
			if (label != null && label.equalsIgnoreCase(columns[i].getLabel()))
				return i + 1;
		for (int i = 0; i < columns.length; i++)
			if (label != null && label.equalsIgnoreCase(columns[i].getName()))
				return i + 1;
		// Also reached for a null label, which matches no column.
		throw new SQLException("Column '" + label + "' not found.", "S0022");
	}

	@Override
	public boolean first() throws SQLException {
		throw notSupported();
	}

	@Override
	public Array getArray(String label) throws SQLException {
		throw notSupported();
	}

	@Override
	public Array getArray(int index) throws SQLException {
		throw notSupported();
	}

	@Override
	public InputStream getAsciiStream(String label) throws SQLException {
		return getAsciiStream(findColumn(label));
	}

	@Override
	public InputStream getAsciiStream(int index) throws SQLException {
		// The string value encoded as US-ASCII; characters outside ASCII become '?' bytes.
		String v = getString(index);
		return v == null ? null : new ByteArrayInputStream(v.getBytes(StandardCharsets.US_ASCII));
	}

	@Override
	public BigDecimal getBigDecimal(String label, int x) throws SQLException {
		return getBigDecimal(findColumn(label), x);
	}

	@Override
	public BigDecimal getBigDecimal(String label) throws SQLException {
		return getBigDecimal(findColumn(label));
	}

	@Override
	public BigDecimal getBigDecimal(int index, int x) throws SQLException {
		BigDecimal v = getBigDecimal(index);
		// Rescales with HALF_UP; e.g. 2.345 with scale 2 gives 2.35, and with scale 5 gives
		// 2.34500.
		return v == null ? null : v.setScale(x, RoundingMode.HALF_UP);
	}

	@Override
	public BigDecimal getBigDecimal(int index) throws SQLException {
		// NUMERIC is requested and the cursor's result is cast, so it must come back as a
		// BigDecimal or null.
		return (BigDecimal)value(index, Types.NUMERIC);
	}

	@Override
	public InputStream getBinaryStream(String label) throws SQLException {
		return getBinaryStream(findColumn(label));
	}

	@Override
	public InputStream getBinaryStream(int index) throws SQLException {
		// A stream over the bytes from getBytes, or null for NULL.
		byte[] v = getBytes(index);
		return v == null ? null : new ByteArrayInputStream(v);
	}

	@Override
	public Blob getBlob(String label) throws SQLException {
		throw notSupported();
	}

	@Override
	public Blob getBlob(int index) throws SQLException {
		throw notSupported();
	}

	@Override
	public boolean getBoolean(String label) throws SQLException {
		return getBoolean(findColumn(label));
	}

	@Override
	public boolean getBoolean(int index) throws SQLException {
		// BOOLEAN is requested; NULL becomes false through bool.
		return bool(value(index, Types.BOOLEAN));
	}

	@Override
	public byte getByte(String label) throws SQLException {
		return getByte(findColumn(label));
	}

	@Override
	public byte getByte(int index) throws SQLException {
		// The TINYINT value is narrowed with byteValue, so values outside the byte range wrap;
		// e.g. 300 gives 44.
		return number(value(index, Types.TINYINT)).byteValue();
	}

	@Override
	public byte[] getBytes(String label) throws SQLException {
		return getBytes(findColumn(label));
	}

	@Override
	public byte[] getBytes(int index) throws SQLException {
		// Requested as BINARY; a String returned by the cursor is turned into its UTF-8 bytes by
		// bytes().
		return bytes(value(index, Types.BINARY));
	}

	@Override
	public Reader getCharacterStream(String label) throws SQLException {
		return getCharacterStream(findColumn(label));
	}

	@Override
	public Reader getCharacterStream(int index) throws SQLException {
		// A reader over the text from getString, or null for NULL.
		String v = getString(index);
		return v == null ? null : new StringReader(v);
	}

	@Override
	public Clob getClob(String label) throws SQLException {
		throw notSupported();
	}

	@Override
	public Clob getClob(int index) throws SQLException {
		throw notSupported();
	}

	@Override
	public int getConcurrency() throws SQLException {
		checkOpen();
		// Fixed: update methods refuse to run, so the result set is read-only.
		return CONCUR_READ_ONLY;
	}

	@Override
	public String getCursorName() throws SQLException {
		throw notSupported();
	}

	@Override
	public Date getDate(String label, Calendar x) throws SQLException {
		throw notSupported();
	}

	@Override
	public Date getDate(String label) throws SQLException {
		return getDate(findColumn(label));
	}

	@Override
	public Date getDate(int index, Calendar x) throws SQLException {
		throw notSupported();
	}

	@Override
	public Date getDate(int index) throws SQLException {
		// normalize turns a java.util.Date from the cursor into a java.sql.Date before the cast.
		return (Date)normalize(value(index, Types.DATE), Types.DATE);
	}

	@Override
	public double getDouble(String label) throws SQLException {
		return getDouble(findColumn(label));
	}

	@Override
	public double getDouble(int index) throws SQLException {
		// DOUBLE is requested and read through number, so NULL gives 0.0.
		return number(value(index, Types.DOUBLE)).doubleValue();
	}

	@Override
	public int getFetchDirection() throws SQLException {
		checkOpen();
		// Fixed: next only moves forward.
		return FETCH_FORWARD;
	}

	@Override
	public int getFetchSize() throws SQLException {
		checkOpen();
		return fetchSize;
	}

	@Override
	public float getFloat(String label) throws SQLException {
		return getFloat(findColumn(label));
	}

	@Override
	public float getFloat(int index) throws SQLException {
		// REAL is requested and narrowed with floatValue, so NULL gives 0.0f.
		return number(value(index, Types.REAL)).floatValue();
	}

	@Override
	public int getHoldability() throws SQLException {
		checkOpen();
		// A fixed answer; no cursor state is consulted.
		return HOLD_CURSORS_OVER_COMMIT;
	}

	@Override
	public int getInt(String label) throws SQLException {
		return getInt(findColumn(label));
	}

	@Override
	public int getInt(int index) throws SQLException {
		return number(value(index, Types.INTEGER)).intValue();
	}

	@Override
	public long getLong(String label) throws SQLException {
		return getLong(findColumn(label));
	}

	@Override
	public long getLong(int index) throws SQLException {
		return number(value(index, Types.BIGINT)).longValue();
	}

	@Override
	public ResultSetMetaData getMetaData() throws SQLException {
		checkOpen();
		// The connection builds the metadata from the column array read in the constructor.
		return connection.createResultSetMetaData(columns, this);
	}

	@Override
	public Reader getNCharacterStream(String label) throws SQLException {
		return getNCharacterStream(findColumn(label));
	}

	@Override
	public Reader getNCharacterStream(int index) throws SQLException {
		// National-character reads take the same path as the plain character stream.
		return getCharacterStream(index);
	}

	@Override
	public NClob getNClob(String label) throws SQLException {
		throw notSupported();
	}

	@Override
	public NClob getNClob(int index) throws SQLException {
		throw notSupported();
	}

	@Override
	public String getNString(String label) throws SQLException {
		return getNString(findColumn(label));
	}

	@Override
	public String getNString(int index) throws SQLException {
		// Same value as getString; no separate national-character conversion is made.
		return getString(index);
	}

	@Override
	public <T> T getObject(String label, Class<T> iface) throws SQLException {
		return getObject(findColumn(label), iface);
	}

	@Override
	public Object getObject(String label, Map<String, Class<?>> x) throws SQLException {
		return getObject(findColumn(label), x);
	}

	@Override
	public Object getObject(String label) throws SQLException {
		return getObject(findColumn(label));
	}

	@Override
	public <T> T getObject(int index, Class<T> iface) throws SQLException {
		Object v;
		// Dispatches on the exact requested class to the matching getter; any other class throws.
		// The primitive getters box 0 or false for NULL, which the wasNull check at the end
		// undoes.
		if (iface == String.class)
			v = getString(index);
		else if (iface == Integer.class)
			v = getInt(index);
		else if (iface == Long.class)
			v = getLong(index);
		else if (iface == Short.class)
			v = getShort(index);
		else if (iface == Byte.class)
			v = getByte(index);
		else if (iface == Double.class)
			v = getDouble(index);
		else if (iface == Float.class)
			v = getFloat(index);
		else if (iface == Boolean.class)
			v = getBoolean(index);
		else if (iface == BigDecimal.class)
			v = getBigDecimal(index);
		else if (iface == byte[].class)
			v = getBytes(index);
		else if (iface == Date.class)
			v = getDate(index);
		else if (iface == Time.class)
			v = getTime(index);
		else if (iface == Timestamp.class)
			v = getTimestamp(index);
		else if (iface == LocalDate.class)
			v = getDate(index) == null ? null : getDate(index).toLocalDate();
		else if (iface == LocalDateTime.class)
			v = getTimestamp(index) == null ? null : getTimestamp(index).toLocalDateTime();
		else if (iface == Object.class)
			v = getObject(index);
		else
			throw new SQLException("Cannot convert a value to " + iface.getName() + ".");
		// wasNull was set by the last value read inside the chosen getter, so NULL yields null for
		// every class; e.g. getObject(1, Integer.class) on NULL returns null rather than 0.
		return wasNull ? null : iface.cast(v);
	}

	@Override
	public Object getObject(int index, Map<String, Class<?>> x) throws SQLException {
		// Only a null or empty type map is accepted; any mapping throws, since custom type mapping
		// is not provided.
		if (x != null && !x.isEmpty())
			throw notSupported();
		return getObject(index);
	}

	@Override
	public Object getObject(int index) throws SQLException {
		// The column's declared java.sql.Types code picks both the conversion and the
		// normalization, so a DATE column yields a java.sql.Date.
		int type = column(index).getSqlType();
		return normalize(value(index, type), type);
	}

	@Override
	public Ref getRef(String label) throws SQLException {
		throw notSupported();
	}

	@Override
	public Ref getRef(int index) throws SQLException {
		throw notSupported();
	}

	@Override
	public int getRow() throws SQLException {
		checkOpen();
		// Reports 0 once past the end, although row keeps the last row number.
		return afterLast ? 0 : row;
	}

	@Override
	public RowId getRowId(String label) throws SQLException {
		throw notSupported();
	}

	@Override
	public RowId getRowId(int index) throws SQLException {
		throw notSupported();
	}

	@Override
	public SQLXML getSQLXML(String label) throws SQLException {
		throw notSupported();
	}

	@Override
	public SQLXML getSQLXML(int index) throws SQLException {
		throw notSupported();
	}

	@Override
	public short getShort(String label) throws SQLException {
		return getShort(findColumn(label));
	}

	@Override
	public short getShort(int index) throws SQLException {
		// SMALLINT is requested and narrowed with shortValue, so out-of-range values wrap.
		return number(value(index, Types.SMALLINT)).shortValue();
	}

	@Override
	public Statement getStatement() throws SQLException {
		checkOpen();
		return statement;
	}

	@Override
	public String getString(String label) throws SQLException {
		return getString(findColumn(label));
	}

	@Override
	public String getString(int index) throws SQLException {
		// VARCHAR is requested; whatever the cursor returns is turned into text with toString.
		return string(value(index, Types.VARCHAR));
	}

	@Override
	public Time getTime(String label, Calendar x) throws SQLException {
		throw notSupported();
	}

	@Override
	public Time getTime(String label) throws SQLException {
		return getTime(findColumn(label));
	}

	@Override
	public Time getTime(int index, Calendar x) throws SQLException {
		throw notSupported();
	}

	@Override
	public Time getTime(int index) throws SQLException {
		// normalize makes a java.sql.Time from a java.util.Date value before the cast.
		return (Time)normalize(value(index, Types.TIME), Types.TIME);
	}

	@Override
	public Timestamp getTimestamp(String label, Calendar x) throws SQLException {
		throw notSupported();
	}

	@Override
	public Timestamp getTimestamp(String label) throws SQLException {
		return getTimestamp(findColumn(label));
	}

	@Override
	public Timestamp getTimestamp(int index, Calendar x) throws SQLException {
		throw notSupported();
	}

	@Override
	public Timestamp getTimestamp(int index) throws SQLException {
		// normalize keeps sub-millisecond nanos when the cursor returned a Timestamp.
		return (Timestamp)normalize(value(index, Types.TIMESTAMP), Types.TIMESTAMP);
	}

	@Override
	public int getType() throws SQLException {
		checkOpen();
		// Fixed to match next, which only moves forward.
		return TYPE_FORWARD_ONLY;
	}

	@Override
	public URL getURL(String label) throws SQLException {
		throw notSupported();
	}

	@Override
	public URL getURL(int index) throws SQLException {
		throw notSupported();
	}

	@Override
	public InputStream getUnicodeStream(String label) throws SQLException {
		throw notSupported();
	}

	@Override
	public InputStream getUnicodeStream(int index) throws SQLException {
		throw notSupported();
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		checkOpen();
		// Warnings are never collected, so this is null after the open check.
		return null;
	}

	@Override
	public void insertRow() throws SQLException {
		throw notSupported();
	}

	@Override
	public boolean isAfterLast() throws SQLException {
		checkOpen();
		// True only when next has returned false after at least one row, so an empty result set
		// never reports being after the last row.
		return afterLast && row > 0;
	}

	@Override
	public boolean isBeforeFirst() throws SQLException {
		checkOpen();
		try {
			// Before-first needs a row still to come: the cursor is peeked through
			// AbstractResultSet without moving, so an empty result reports false.
			return row == 0 && !afterLast && ((AbstractResultSet)cursor).peekRow();
		} catch (Exception e) {
			throw toSqlException(e);
		}
	}

	@Override
	public boolean isClosed() throws SQLException {
		// Readable after close, with no open check.
		return closed;
	}

	@Override
	public boolean isFirst() throws SQLException {
		checkOpen();
		// True only after exactly one successful next.
		return row == 1 && !afterLast;
	}

	@Override
	public boolean isLast() throws SQLException {
		throw notSupported();
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		// Only this object itself is wrapped; no delegate is consulted.
		return iface.isInstance(this);
	}

	@Override
	public boolean last() throws SQLException {
		throw notSupported();
	}

	@Override
	public void moveToCurrentRow() throws SQLException {
		throw notSupported();
	}

	@Override
	public void moveToInsertRow() throws SQLException {
		throw notSupported();
	}

	@Override
	public boolean next() throws SQLException {
		checkOpen();
		// After the end the cursor is not asked again, so later calls cost nothing and change
		// nothing.
		if (afterLast)
			return false;
		try {
			// The limit is checked before the cursor moves, so the row past maxRows is never
			// fetched; e.g. with maxRows 2, the third next sees row 2, skips nextRow and sets
			// afterLast.
			if ((maxRows <= 0 || row < maxRows) && cursor.nextRow()) {
				row++;
				return true;
			}
		} catch (Exception e) {
			throw toSqlException(e);
		}
		// Reached when the limit is hit or the cursor has no more rows; an exception from the
		// cursor leaves afterLast unset.
		afterLast = true;
		return false;
	}

	@Override
	public boolean previous() throws SQLException {
		throw notSupported();
	}

	@Override
	public void refreshRow() throws SQLException {
		throw notSupported();
	}

	@Override
	public boolean relative(int index) throws SQLException {
		throw notSupported();
	}

	@Override
	public boolean rowDeleted() throws SQLException {
		checkOpen();
		// Always false, since rows can never be changed through this result set.
		return false;
	}

	@Override
	public boolean rowInserted() throws SQLException {
		checkOpen();
		return false;
	}

	@Override
	public boolean rowUpdated() throws SQLException {
		checkOpen();
		return false;
	}

	@Override
	public void setFetchDirection(int direction) throws SQLException {
		checkOpen();
		// Only FETCH_FORWARD is accepted, matching getFetchDirection.
		if (direction != FETCH_FORWARD)
			throw new SQLException("The result set is forward only.");
	}

	@Override
	public void setFetchSize(int rows) throws SQLException {
		checkOpen();
		// Zero is accepted and stored as is; only negative sizes are refused.
		if (rows < 0)
			throw new SQLException("The fetch size must not be negative.");
		fetchSize = rows;
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Only this object itself can be unwrapped; any other class throws.
		if (iface.isInstance(this))
			return iface.cast(this);
		throw new SQLException("Not a wrapper for " + iface.getName() + ".");
	}

	@Override
	public void updateArray(String label, Array x) throws SQLException {
		// Every update method refuses, matching CONCUR_READ_ONLY from getConcurrency.
		throw notSupported();
	}

	@Override
	public void updateArray(int index, Array x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateAsciiStream(String label, InputStream x, int y) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateAsciiStream(String label, InputStream x, long y) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateAsciiStream(String label, InputStream x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateAsciiStream(int index, InputStream x, int y) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateAsciiStream(int index, InputStream x, long y) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateAsciiStream(int index, InputStream x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBigDecimal(String label, BigDecimal x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBigDecimal(int index, BigDecimal x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBinaryStream(String label, InputStream x, int y) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBinaryStream(String label, InputStream x, long y) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBinaryStream(String label, InputStream x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBinaryStream(int index, InputStream x, int y) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBinaryStream(int index, InputStream x, long y) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBinaryStream(int index, InputStream x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBlob(String label, InputStream x, long y) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBlob(String label, InputStream x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBlob(String label, Blob x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBlob(int index, InputStream x, long y) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBlob(int index, InputStream x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBlob(int index, Blob x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBoolean(String label, boolean x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBoolean(int index, boolean x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateByte(String label, byte x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateByte(int index, byte x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBytes(String label, byte[] x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBytes(int index, byte[] x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateCharacterStream(String label, Reader x, int y) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateCharacterStream(String label, Reader x, long y) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateCharacterStream(String label, Reader x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateCharacterStream(int index, Reader x, int y) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateCharacterStream(int index, Reader x, long y) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateCharacterStream(int index, Reader x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateClob(String label, Reader x, long y) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateClob(String label, Reader x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateClob(String label, Clob x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateClob(int index, Reader x, long y) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateClob(int index, Reader x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateClob(int index, Clob x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateDate(String label, Date x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateDate(int index, Date x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateDouble(String label, double x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateDouble(int index, double x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateFloat(String label, float x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateFloat(int index, float x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateInt(String label, int x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateInt(int index, int x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateLong(String label, long x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateLong(int index, long x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNCharacterStream(String label, Reader x, long y) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNCharacterStream(String label, Reader x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNCharacterStream(int index, Reader x, long y) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNCharacterStream(int index, Reader x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNClob(String label, Reader x, long y) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNClob(String label, Reader x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNClob(String label, NClob x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNClob(int index, Reader x, long y) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNClob(int index, Reader x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNClob(int index, NClob x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNString(String label, String x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNString(int index, String x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNull(String label) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNull(int index) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateObject(String label, Object x, int y) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateObject(String label, Object x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateObject(int index, Object x, int y) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateObject(int index, Object x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateRef(String label, Ref x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateRef(int index, Ref x) throws SQLException {
		throw notSupported();
	}

	/**
	 * Refused like every other update.
	 */
	@Override
	public void updateRow() throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateRowId(String label, RowId x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateRowId(int index, RowId x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateSQLXML(String label, SQLXML x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateSQLXML(int index, SQLXML x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateShort(String label, short x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateShort(int index, short x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateString(String label, String x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateString(int index, String x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateTime(String label, Time x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateTime(int index, Time x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateTimestamp(String label, Timestamp x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateTimestamp(int index, Timestamp x) throws SQLException {
		throw notSupported();
	}

	@Override
	public boolean wasNull() throws SQLException {
		// Reflects the last read through value, including reads by label and the stream and object
		// getters, and needs no open check.
		return wasNull;
	}

}
