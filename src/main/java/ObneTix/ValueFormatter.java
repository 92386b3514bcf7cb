package ObneTix;

import java.math.BigDecimal;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Converts the text values of the server to Java objects by java.sql.Types code, and renders Java
 * values as SQL literals. Date and time patterns take "ffffff" for fractions of a second and
 * "zzz" for the zone offset.
 */
public class ValueFormatter implements ValueConverter {

	/**
	 * Creates the formatters of a connection.
	 */
	public interface Factory {
		ValueFormatter createFormatter();
	}

	private boolean dateInGmt;
	private boolean convertToGmt;
	private boolean convertDateToGmt;
	private boolean convertTimeToGmt;
	private boolean fractionalSeconds;
	private String timeFormat = "HH:mm:ss";
	private String dateFormat = "yyyy-MM-dd";
	private String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";

	public ValueFormatter copy() {
		ValueFormatter copy = new ValueFormatter();
		copy.dateInGmt = dateInGmt;
		copy.convertToGmt = convertToGmt;
		copy.convertDateToGmt = convertDateToGmt;
		copy.convertTimeToGmt = convertTimeToGmt;
		copy.fractionalSeconds = fractionalSeconds;
		copy.timeFormat = timeFormat;
		copy.dateFormat = dateFormat;
		copy.dateTimeFormat = dateTimeFormat;
		return copy;
	}

	public void setDateInGmt(boolean dateInGmt) {
		this.dateInGmt = dateInGmt;
	}

	public void setConvertToGmt(boolean convertToGmt) {
		this.convertToGmt = convertToGmt;
		this.convertDateToGmt = convertToGmt;
		this.convertTimeToGmt = convertToGmt;
	}

	@Override
	public void setConvertDateToGmt(boolean value) {
		this.convertDateToGmt = value;
	}

	@Override
	public void setConvertTimeToGmt(boolean value) {
		this.convertTimeToGmt = value;
	}

	public void setFractionalSeconds(boolean fractionalSeconds) {
		this.fractionalSeconds = fractionalSeconds;
	}

	public void setTimeFormat(String format) {
		this.timeFormat = format;
	}

	public void setDateFormat(String format) {
		this.dateFormat = format;
	}

	public void setDateTimeFormat(String format) {
		this.dateTimeFormat = format;
	}

	/**
	 * The SQL literal of a value: numbers and booleans as they are, dates and times quoted, text
	 * unquoted (the caller quotes it); null for null.
	 */
	public String format(Object value) {
		if (value == null)
			return null;
		if (value instanceof BigDecimal)
			return ((BigDecimal)value).toPlainString();
		if (value instanceof java.sql.Timestamp || value instanceof java.sql.Date || value instanceof Time)
			return "'" + formatDate((Date)value, null) + "'";
		if (value instanceof Date)
			return "'" + formatDate(new java.sql.Timestamp(((Date)value).getTime()), null) + "'";
		if (value instanceof byte[])
			return formatBytes((byte[])value);
		return value.toString();
	}

	/**
	 * Like format, with a date/time pattern for date and time values.
	 */
	public String formatWithPattern(Object value, String pattern) {
		if (value instanceof Date)
			return "'" + formatDate((Date)value, pattern) + "'";
		return format(value);
	}

	public String formatTimestamp(PgTimestamp timestamp) {
		return formatDate(timestamp, null);
	}

	/**
	 * The bytes as the server writes bytea: \x and two hex digits per byte.
	 */
	public String formatBytes(byte[] bytes) {
		StringBuilder sb = new StringBuilder("\\x");
		QueryExecutorImpl.appendHex(sb, bytes, bytes.length);
		return sb.toString().toLowerCase();
	}

	private String formatDate(Date value, String pattern) {
		if (pattern == null) {
			if (value instanceof java.sql.Date)
				pattern = dateFormat;
			else if (value instanceof Time)
				pattern = timeFormat.replace("z", "").replace(".SSSSSS", "");
			else
				pattern = fractionalSeconds ? "yyyy-MM-dd HH:mm:ss.ffffff" : "yyyy-MM-dd HH:mm:ss";
		}
		String nanos = "000000000";
		if (value instanceof java.sql.Timestamp)
			nanos = String.format("%09d", ((java.sql.Timestamp)value).getNanos());
		SimpleDateFormat sdf = new SimpleDateFormat(pattern.replace("ffffff", "'\u0001'").replace("SSSSSS", "'\u0001'").replace("zzz", "XXX"));
		if (value instanceof Time ? convertTimeToGmt : (convertToGmt && !(value instanceof java.sql.Date)))
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		return sdf.format(value).replace("\u0001", nanos.substring(0, 6));
	}

	@Override
	public Object convert(String text, int sqlType, int scale) throws DriverException {
		if (text == null)
			return null;
		try {
			switch (sqlType) {
				case -7:
				case 16:
					return "t".equalsIgnoreCase(text) || "true".equalsIgnoreCase(text) || "1".equals(text) || "y".equalsIgnoreCase(text)
							|| "yes".equalsIgnoreCase(text) || "on".equalsIgnoreCase(text);
				case -6:
				case 5:
				case 4:
					return Integer.valueOf(new BigDecimal(text.trim()).intValueExact());
				case -5:
					return Long.valueOf(new BigDecimal(text.trim()).longValueExact());
				case 2:
				case 3:
					return new BigDecimal(text.trim());
				case 6:
				case 8:
					return Double.valueOf(text.trim());
				case 7:
					return Float.valueOf(text.trim());
				case 91:
					return toTimestamp(LocalDate.parse(text.trim().substring(0, 10)).atStartOfDay(), null, 0, dateInGmt);
				case 92:
					return Time.valueOf(text.trim().substring(0, 8));
				case 93:
					return parseTimestamp(text.trim());
				case -2:
				case -3:
				case -4:
					return text.startsWith("\\x") ? hexBytes(text.substring(2)) : text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
				default:
					return text;
			}
		} catch (RuntimeException e) {
			throw new DriverException("Cannot convert '" + text + "' to SQL type " + sqlType + ".", "22018", e);
		}
	}

	/**
	 * yyyy-MM-dd[ HH:mm:ss[.fraction]][+hh[:mm]]; without an offset the local zone, or GMT when
	 * converting to GMT.
	 */
	private PgTimestamp parseTimestamp(String text) {
		if (text.length() <= 10)
			return toTimestamp(LocalDate.parse(text).atStartOfDay(), null, 0, convertDateToGmt);
		int end = text.length();
		ZoneOffset offset = null;
		int sign = Math.max(text.lastIndexOf('+'), text.lastIndexOf('-'));
		if (sign > 10) {
			String zone = text.substring(sign);
			offset = ZoneOffset.of(zone.length() == 3 ? zone : zone.length() == 6 ? zone : zone.substring(0, 3));
			end = sign;
		}
		String main = text.substring(0, end);
		int nanos = 0;
		int dot = main.indexOf('.');
		if (dot > 0) {
			String fraction = (main.substring(dot + 1) + "000000000").substring(0, 9);
			nanos = Integer.parseInt(fraction);
			main = main.substring(0, dot);
		}
		LocalDateTime local = LocalDateTime.parse(main.replace(' ', 'T'));
		return toTimestamp(local, offset, nanos, convertDateToGmt);
	}

	private static PgTimestamp toTimestamp(LocalDateTime local, ZoneOffset offset, int nanos, boolean gmt) {
		ZoneId zone = offset != null ? offset : gmt ? ZoneOffset.UTC : ZoneId.systemDefault();
		// The fields go through the calendar java.sql values print with (Julian before 1582)
		Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone(zone));
		calendar.clear();
		calendar.set(local.getYear(), local.getMonthValue() - 1, local.getDayOfMonth(), local.getHour(), local.getMinute(), local.getSecond());
		PgTimestamp timestamp = new PgTimestamp(calendar.getTime());
		timestamp.setNanos(nanos);
		return timestamp;
	}

	private static byte[] hexBytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte)Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return bytes;
	}
}
