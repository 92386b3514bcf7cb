package ObneTix;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A date and time value of the server, with fractions of a second to the nanosecond.
 */
public class PgTimestamp extends Timestamp {

	/** The current time. */
	public PgTimestamp() {
		this(new Date());
	}

	public PgTimestamp(Date date) {
		super(date.getTime());
		if (date instanceof Timestamp)
			setNanos(((Timestamp)date).getNanos());
	}

	/**
	 * The calendar year in the local time zone; 0 is 1 BC, -1 is 2 BC.
	 */
	@Override
	public int getYear() {
		Calendar c = new GregorianCalendar();
		c.setTime(this);
		int year = c.get(Calendar.YEAR);
		return c.get(Calendar.ERA) == GregorianCalendar.BC ? 1 - year : year;
	}

	@Override
	public void setYear(int year) {
		int nanos = getNanos();
		Calendar c = new GregorianCalendar();
		c.setTime(this);
		c.set(Calendar.ERA, year > 0 ? GregorianCalendar.AD : GregorianCalendar.BC);
		c.set(Calendar.YEAR, year > 0 ? year : 1 - year);
		setTime(c.getTimeInMillis());
		setNanos(nanos);
	}

	/**
	 * Formats with a SimpleDateFormat pattern in which a run of "f" stands for that many digits
	 * of the fraction of a second.
	 */
	public String format(String pattern) {
		int start = pattern.indexOf('f');
		int end = start;
		while (end >= 0 && end < pattern.length() && pattern.charAt(end) == 'f')
			end++;
		if (start < 0)
			return new SimpleDateFormat(pattern).format(this);
		String text = new SimpleDateFormat(pattern.substring(0, start) + "'\u0001'" + pattern.substring(end)).format(this);
		String digits = String.format("%09d", getNanos());
		return text.replace("\u0001", digits.substring(0, Math.min(9, end - start)));
	}
}
