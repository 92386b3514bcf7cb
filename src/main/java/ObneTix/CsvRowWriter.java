package ObneTix;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

/**
 * Writes a row as one CSV line for COPY ... CSV QUOTE '''' DELIMITER ',': values in single
 * quotes with embedded quotes doubled, NULL as the null marker unquoted, timestamps in the given
 * format.
 */
public class CsvRowWriter
{
	public static void appendRow(QueryExecutorImpl executor, StringBuilder sb, List<Object> row, String timestampFormat,
			String nullMarker)
	{
		for (int i = 0; i < row.size(); i++) {
			if (i > 0)
				sb.append(',');
			Object v = row.get(i);
			if (v == null) {
				sb.append(nullMarker);
				continue;
			}
			String text;
			if (v instanceof java.util.Date) {
				SimpleDateFormat f = new SimpleDateFormat(javaPattern(timestampFormat));
				f.setTimeZone(TimeZone.getTimeZone("UTC"));
				text = f.format((java.util.Date) v);
			} else if (v instanceof byte[]) {
				text = new String(StringUtils.hexEncode((byte[]) v, false), java.nio.charset.StandardCharsets.US_ASCII);
			} else {
				text = v.toString();
			}
			sb.append('\'').append(text.replace("'", "''")).append('\'');
		}
	}

	/** The .NET-style pattern in Java's form: fff is milliseconds, zzz the offset. */
	static String javaPattern(String format)
	{
		return format.replace("fff", "SSS").replace("zzz", "XXX");
	}
}
