/*
 * Runs SQL over connections from StandIn and checks the results: typed getters and metadata,
 * cancel and server errors, the MaxRows and Timeout connection settings, prepared statement
 * binding, transactions, and QueryPassthrough=false. Each test that creates a table drops it
 * beforehand and again in finally. values turns all the rows of a query into one string, so
 * several tests can compare a whole result at once.
 */
package cdata.jdbc.redshift;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

import org.junit.Test;

/**
 * Running SQL through DriverManager against the Redshift stand-in: statements and
 * result sets, prepared statements, transactions, QueryPassthrough=false.
 */
public class StatementTest {

    /** Each column type and a row of NULLs through the typed getters, metadata, counts, maxRows. */
    @Test
    public void statementReadsTypedRows() throws Exception {
        try (Connection c = StandIn.connect(""); Statement s = c.createStatement()) {
            s.execute("DROP TABLE IF EXISTS st_types");
            try {
                // One column of each type under test, bytea included.
                s.execute("CREATE TABLE st_types (i int, b bigint, n numeric(10,2), v varchar(20), f boolean, d date, t timestamp, y bytea)");
                // Both rows are inserted in one statement, so the count is 2. 'it''s' is the
                // SQL-escaped quote and reads back as it's, and the second row is all NULLs.
                assertEquals(2, s.executeUpdate("INSERT INTO st_types VALUES (42, 9000000000, 12.34, 'it''s', true, '2024-02-29',"
                        + " '2024-02-29 13:14:15.123', '\\x0102ff'), (NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL)"));
                // NULLS LAST puts the row with values first.
                try (ResultSet r = s.executeQuery("SELECT * FROM st_types ORDER BY i NULLS LAST")) {
                    ResultSetMetaData md = r.getMetaData();
                    assertEquals(8, md.getColumnCount());
                    String[] names = {"i", "b", "n", "v", "f", "d", "t", "y"};
                    // The boolean column is reported as BIT and bytea as BINARY.
                    int[] types = {Types.INTEGER, Types.BIGINT, Types.NUMERIC, Types.VARCHAR, Types.BIT, Types.DATE, Types.TIMESTAMP, Types.BINARY};
                    for (int k = 0; k < 8; k++) {
                        assertEquals(names[k], md.getColumnLabel(k + 1));
                        assertEquals(types[k], md.getColumnType(k + 1));
                    }
                    assertTrue(r.next());
                    assertEquals(42, r.getInt(1));
                    // wasNull refers to the most recent getter call, here getInt on 42.
                    assertFalse(r.wasNull());
                    assertEquals(9000000000L, r.getLong("b"));
                    assertEquals(new BigDecimal("12.34"), r.getBigDecimal(3));
                    assertEquals("it's", r.getString("v"));
                    assertTrue(r.getBoolean(5));
                    assertEquals(Date.valueOf("2024-02-29"), r.getDate("d"));
                    assertEquals(Timestamp.valueOf("2024-02-29 13:14:15.123"), r.getTimestamp(7));
                    // The hex literal gives the bytes 1, 2 and 0xff. The last is written (byte)
                    // 0xff because Java bytes are signed.
                    assertArrayEquals(new byte[] {1, 2, (byte) 0xff}, r.getBytes("y"));
                    // getObject returns boxed values by column type: Integer for int, Long for
                    // bigint and Boolean for boolean.
                    assertEquals(42, r.getObject("i"));
                    assertEquals(9000000000L, r.getObject(2));
                    assertEquals(Boolean.TRUE, r.getObject("f"));
                    assertTrue(r.next());
                    // On NULL, primitive getters return 0 or false, and only wasNull distinguishes
                    // that from a real zero or false.
                    assertEquals(0, r.getInt("i"));
                    assertTrue(r.wasNull());
                    assertEquals(0L, r.getLong(2));
                    assertTrue(r.wasNull());
                    assertNull(r.getBigDecimal("n"));
                    assertNull(r.getString(4));
                    assertFalse(r.getBoolean("f"));
                    assertTrue(r.wasNull());
                    assertNull(r.getDate(6));
                    assertNull(r.getTimestamp("t"));
                    assertNull(r.getBytes(8));
                    assertNull(r.getObject("y"));
                    assertFalse(r.next());
                }
                // Both rows match, including the all-NULL one, so the count is 2.
                assertEquals(2, s.executeUpdate("UPDATE st_types SET v = 'x'"));
                // setMaxRows(2) cuts the five generated rows to two. The finally block sets it
                // back to 0, meaning no limit.
                s.setMaxRows(2);
                try (ResultSet r = s.executeQuery("SELECT generate_series(1, 5)")) {
                    int rows = 0;
                    while (r.next())
                        rows++;
                    assertEquals(2, rows);
                }
            } finally {
                s.setMaxRows(0);
                s.execute("DROP TABLE IF EXISTS st_types");
            }
        }
    }

    /** Cancel from another thread ends a running pg_sleep; a server error keeps its message. */
    @Test
    public void cancelAndServerError() throws Exception {
        try (Connection c = StandIn.connect(""); Statement s = c.createStatement()) {
            // The second thread waits one second and then cancels the running statement. Its
            // exceptions are ignored because only the outcome on the main thread is checked.
            Thread canceller = new Thread(() -> {
                try {
                    Thread.sleep(1000);
                    s.cancel();
                } catch (Exception e) {
                }
            });
            canceller.start();
            long start = System.currentTimeMillis();
            try {
                s.executeQuery("SELECT pg_sleep(30)");
                fail("pg_sleep was not cancelled");
            } catch (SQLException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("canceling statement due to user request"));
            }
            // An elapsed time under 10 seconds shows that the 30-second sleep was cut short.
            assertTrue(System.currentTimeMillis() - start < 10000);
            canceller.join();
            try {
                s.executeQuery("SELECT * FROM st_no_such_table");
                fail("no error");
            } catch (SQLException e) {
                // The server's message comes through with no prefix added.
                assertEquals("relation \"st_no_such_table\" does not exist", e.getMessage());
            }
            // The same Statement still runs a query after both errors.
            try (ResultSet r = s.executeQuery("SELECT 1")) {
                assertTrue(r.next());
                assertEquals(1, r.getInt(1));
            }
        }
    }

    /** The connection's MaxRows stops the rows at the limit, at each run of a prepared query; Timeout lets an answer in time through and ends a late one. */
    @Test
    public void connectionMaxRowsAndTimeout() throws Exception {
        try (Connection c = StandIn.connect("MaxRows=2;"); Statement s = c.createStatement();
                PreparedStatement p = c.prepareStatement("select g from generate_series(1, ?) g")) {
            // With MaxRows=2 set on the connection, a plain statement over five rows returns only
            // 1 and 2.
            assertEquals("1\n2", values(s, "select g from generate_series(1,5) g"));
            // The prepared query runs twice, which checks that the limit still holds when it is
            // re-executed.
            for (int run = 0; run < 2; run++) {
                p.setInt(1, 5);
                try (ResultSet r = p.executeQuery()) {
                    assertTrue(r.next() && r.next());
                    assertFalse(r.next());
                }
            }
        }
        // Timeout=2: the 1.5-second sleep finishes within the limit, and values reads its result
        // as an empty string.
        try (Connection c = StandIn.connect("Timeout=2;"); Statement s = c.createStatement()) {
            assertEquals("", values(s, "select pg_sleep(1.5)"));
            long start = System.currentTimeMillis();
            try {
                s.executeQuery("select pg_sleep(4)");
                fail("no timeout");
            } catch (SQLException e) {
                assertTrue(e.getMessage(), e.getMessage().startsWith("Timeout has been expired. Connection will be closed."));
            }
            // The 4-second sleep must be ended by the 2-second timeout. 3.5 seconds leaves a
            // margin, and the message says the connection will be closed.
            assertTrue(System.currentTimeMillis() - start < 3500);
        }
    }

    /** A PreparedStatement with an int, a string holding a quote and a NULL. */
    @Test
    public void preparedStatementBindsValues() throws Exception {
        try (Connection c = StandIn.connect(""); Statement s = c.createStatement()) {
            s.execute("DROP TABLE IF EXISTS st_prepared");
            try {
                s.execute("CREATE TABLE st_prepared (i int, v varchar(20))");
                try (PreparedStatement p = c.prepareStatement("INSERT INTO st_prepared VALUES (?, ?)")) {
                    p.setInt(1, 1);
                    // The quote in the value must bind as data and read back unchanged.
                    p.setString(2, "O'Brien");
                    assertEquals(1, p.executeUpdate());
                    p.setInt(1, 2);
                    p.setNull(2, Types.VARCHAR);
                    assertEquals(1, p.executeUpdate());
                }
                // v = ? cannot match NULL, so the IS NULL branch is what returns row 2.
                try (PreparedStatement p = c.prepareStatement("SELECT i, v FROM st_prepared WHERE v = ? OR (v IS NULL AND i = ?) ORDER BY i")) {
                    p.setString(1, "O'Brien");
                    p.setInt(2, 2);
                    try (ResultSet r = p.executeQuery()) {
                        assertTrue(r.next());
                        assertEquals(1, r.getInt(1));
                        assertEquals("O'Brien", r.getString(2));
                        assertTrue(r.next());
                        assertEquals(2, r.getInt(1));
                        assertNull(r.getString(2));
                        assertFalse(r.next());
                    }
                }
            } finally {
                s.execute("DROP TABLE IF EXISTS st_prepared");
            }
        }
    }

    /** With autocommit off, rollback leaves nothing and commit keeps the row, as does turning autocommit back on, seen from another connection. */
    @Test
    public void rollbackAndCommit() throws Exception {
        try (Connection c = StandIn.connect(""); Statement s = c.createStatement(); Connection other = StandIn.connect("");
                Statement o = other.createStatement()) {
            s.execute("DROP TABLE IF EXISTS st_tx");
            try {
                s.execute("CREATE TABLE st_tx (i int)");
                // With autocommit off, INSERT 1 is rolled back. INSERT 2 stays invisible to the
                // other connection until commit.
                c.setAutoCommit(false);
                s.executeUpdate("INSERT INTO st_tx VALUES (1)");
                c.rollback();
                s.executeUpdate("INSERT INTO st_tx VALUES (2)");
                assertEquals("", values(o, "SELECT i FROM st_tx"));
                c.commit();
                assertEquals("2", values(o, "SELECT i FROM st_tx"));
                // INSERT 3 is still uncommitted when setAutoCommit(true) is called. The other
                // connection then sees it, so switching autocommit on commits the open work.
                s.executeUpdate("INSERT INTO st_tx VALUES (3)");
                c.setAutoCommit(true);
                s.executeUpdate("INSERT INTO st_tx VALUES (4)");
                assertEquals("2\n3\n4", values(o, "SELECT i FROM st_tx ORDER BY i"));
            } finally {
                // Rolls back any open transaction and turns autocommit on, so the DROP below is
                // not left in an uncommitted transaction.
                c.rollback();
                c.setAutoCommit(true);
                s.execute("DROP TABLE IF EXISTS st_tx");
            }
        }
    }

    /** With QueryPassthrough=false the same SELECT and INSERT run, re-rendered by the SQL builder. */
    @Test
    public void queryPassthroughOff() throws Exception {
        try (Connection c = StandIn.connect("QueryPassthrough=false;"); Statement s = c.createStatement()) {
            s.execute("DROP TABLE IF EXISTS st_builder");
            try {
                s.execute("CREATE TABLE st_builder (i int, v varchar(20), q varchar(200))");
                // current_query() stores the SQL text the server received, so each row records how
                // the statement was rendered.
                assertEquals(1, s.executeUpdate("insert into st_builder values (1, 'it''s', current_query())"));
                try (PreparedStatement p = c.prepareStatement("insert into st_builder values (?, ?, current_query())")) {
                    p.setInt(1, 2);
                    p.setNull(2, Types.VARCHAR);
                    assertEquals(1, p.executeUpdate());
                }
                // The builder writes keywords in upper case and inlines bound values as literals,
                // with the quote doubled and NULL spelled out.
                assertEquals("1 it's INSERT INTO st_builder VALUES (1, 'it''s', current_query())\n"
                        + "2 null INSERT INTO st_builder VALUES (2, NULL, current_query())",
                        values(s, "select i, v, q from st_builder order by i"));
                // Even a plain SELECT reaches the server rewritten in upper case when passthrough
                // is off.
                assertEquals("SELECT current_query()", values(s, "select current_query()"));
            } finally {
                s.execute("DROP TABLE IF EXISTS st_builder");
            }
        }
        try (Connection c = StandIn.connect(""); Statement s = c.createStatement()) {
            // With passthrough at its default, the text reaches the server exactly as written.
            assertEquals("select current_query()", values(s, "select current_query()"));
        }
    }

    /** The rows of a query, one line per row with the values joined by spaces. */
    static String values(Statement s, String sql) throws SQLException {
        StringBuilder sb = new StringBuilder();
        try (ResultSet r = s.executeQuery(sql)) {
            // Values are separated by a space, each row after the first starts with a newline, and
            // nothing comes before the first value. Rows (1, a) and (2, b) give "1 a\n2 b", and a
            // NULL is appended as "null".
            int n = r.getMetaData().getColumnCount();
            while (r.next())
                for (int k = 1; k <= n; k++)
                    sb.append(k > 1 ? " " : sb.length() > 0 ? "\n" : "").append(r.getString(k));
        }
        return sb.toString();
    }
}
