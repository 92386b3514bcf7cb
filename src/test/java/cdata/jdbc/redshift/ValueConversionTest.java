package cdata.jdbc.redshift;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * The rules by which result values are converted and parameter values rendered, each case a
 * branch of its own.
 */
public class ValueConversionTest {

    /** Server text to dates and timestamps: before the Gregorian reform, BC, and with a zone offset. */
    @Test
    public void dateAndTimestampText() throws Exception {
        try (Connection c = StandIn.connect(""); Statement s = c.createStatement();
                ResultSet r = s.executeQuery("SELECT '1500-01-01'::date, '1500-01-01 10:00'::timestamp,"
                        + " '0005-03-01 12:00 BC'::timestamp, '2024-02-29 13:14:15.5+05:30'::timestamptz")) {
            assertTrue(r.next());
            assertEquals(Date.valueOf("1500-01-01"), r.getDate(1));
            assertEquals(Timestamp.valueOf("1500-01-01 00:00:00"), r.getTimestamp(1));
            assertEquals(Timestamp.valueOf("1500-01-01 10:00:00"), r.getTimestamp(2));
            assertTrue(r.getString(2), r.getString(2).startsWith("1500-01-01 10:00:00"));
            Calendar bc = new GregorianCalendar();
            bc.setTime(r.getTimestamp(3));
            assertEquals(GregorianCalendar.BC, bc.get(Calendar.ERA));
            assertEquals("5-3-1 12", bc.get(Calendar.YEAR) + "-" + (bc.get(Calendar.MONTH) + 1) + "-"
                    + bc.get(Calendar.DAY_OF_MONTH) + " " + bc.get(Calendar.HOUR_OF_DAY));
            assertEquals(Instant.parse("2024-02-29T07:44:15.500Z").toEpochMilli(), r.getTimestamp(4).getTime());
        }
    }

    /** Values kept as text: char padding stripped only for getObject, bytea hex, interval text. */
    @Test
    public void textKeptValues() throws Exception {
        try (Connection c = StandIn.connect(""); Statement s = c.createStatement();
                ResultSet r = s.executeQuery("SELECT 'ab  '::char(4), '\\x00ff'::bytea, '1 day'::interval")) {
            assertTrue(r.next());
            assertEquals("ab", r.getObject(1));
            assertEquals("ab  ", r.getString(1));
            assertArrayEquals(new byte[] {0, (byte) 0xff}, r.getBytes(2));
            assertEquals("\\x00ff", r.getString(2));
            assertEquals("1 day", r.getObject(3));
        }
    }

    /**
     * Parameters: a ? inside a literal, a quoted name or a comment is no marker; bytes, dates,
     * timestamps, booleans and decimals are rendered as literals of their type.
     */
    @Test
    public void parameterLiterals() throws Exception {
        try (Connection c = StandIn.connect("");
                PreparedStatement p = c.prepareStatement("SELECT ?::bytea, ?::date, ?::timestamp, ?::boolean, ?::numeric, '?', \"?c\""
                        + " FROM (SELECT 1 AS \"?c\") x -- ?\n /* ? */ WHERE ? = 1")) {
            p.setBytes(1, new byte[] {0, (byte) 0xff, 10});
            p.setDate(2, Date.valueOf("2024-02-29"));
            p.setTimestamp(3, Timestamp.valueOf("2024-02-29 13:14:15.123456"));
            p.setBoolean(4, true);
            p.setBigDecimal(5, new BigDecimal("-1234567890.000123"));
            p.setInt(6, 1);
            try (ResultSet r = p.executeQuery()) {
                assertTrue(r.next());
                assertArrayEquals(new byte[] {0, (byte) 0xff, 10}, r.getBytes(1));
                assertEquals(Date.valueOf("2024-02-29"), r.getDate(2));
                assertEquals(Timestamp.valueOf("2024-02-29 13:14:15.123456"), r.getTimestamp(3));
                assertEquals(true, r.getBoolean(4));
                assertEquals(new BigDecimal("-1234567890.000123"), r.getBigDecimal(5));
                assertEquals("?", r.getString(6));
                assertEquals(1, r.getInt(7));
            }
        }
    }
}
