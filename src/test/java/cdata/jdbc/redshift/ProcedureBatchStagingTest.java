/*
 * Exercises stored procedure calls, JDBC batches and S3-staged bulk insert over connections from
 * StandIn. Each test creates its own procedures or tables and drops them in finally blocks.
 * batches and s3Staging also set a Logfile and read it after the connection closes to check what
 * the driver reported. s3Staging then reads the objects written under S3_AUDIT and matches their
 * rows against the COPY command found in the log.
 */
package cdata.jdbc.redshift;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.BatchUpdateException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.junit.Test;

/**
 * Stored procedures, batches and bulk insert through S3 staging through DriverManager
 * against the Redshift stand-in; the S3 test also needs the AWS stand-in (stubs/aws-standin.sh) on
 * port aws.port (9555) keeping the objects PUT under aws.s3audit (/tmp/aws-standin/s3).
 */
public class ProcedureBatchStagingTest {
    /**
     * Both locations come from system properties, with the shown defaults when those properties
     * are unset.
     */
    private static final String AWS_PORT = System.getProperty("aws.port", "9555");
    private static final String S3_AUDIT = System.getProperty("aws.s3audit", "/tmp/aws-standin/s3");

    /** OUT values of {call p(?, ?)} by index and name; a CALL's row as a RedshiftSPResultSet. */
    @Test
    public void procedureCall() throws Exception {
        try (Connection c = StandIn.connect(""); Statement s = c.createStatement()) {
            // The INOUT parameter b receives a * 2, so an input of 21 comes back as 42.
            s.execute("CREATE OR REPLACE PROCEDURE pbs_double(a int, INOUT b int) LANGUAGE plpgsql AS $$ BEGIN b := a * 2; END $$");
            s.execute("CREATE OR REPLACE PROCEDURE pbs_info(INOUT n int, INOUT d date) LANGUAGE plpgsql AS $$ BEGIN n := 7; d := DATE '2024-02-29'; END $$");
            try {
                // The name is written in upper case inside the escape. The assertions below show
                // the call still reaches pbs_double.
                try (CallableStatement cs = c.prepareCall("{call PBS_DOUBLE(?, ?)}")) {
                    cs.setInt(1, 21);
                    cs.registerOutParameter(2, Types.INTEGER);
                    // execute returns true because the call produces a result set: the procedure's
                    // row of OUT values.
                    assertTrue(cs.execute());
                    assertEquals(42, cs.getInt(2));
                    // "b" is the parameter's name in the procedure, so reading by that name gives
                    // the same value as reading index 2.
                    assertEquals(42L, cs.getLong("b"));
                    assertEquals("42", cs.getBigDecimal(2).toString());
                    assertTrue(cs.getResultSet() instanceof RedshiftSPResultSet);
                    try {
                        // A name that is not a parameter of the procedure is refused with SQLState
                        // 07009.
                        cs.getInt("nope");
                        fail("unknown OUT parameter");
                    } catch (SQLException e) {
                        assertEquals("07009", e.getSQLState());
                    }
                }
                // A plain CALL with NULL for both INOUT parameters also returns a
                // RedshiftSPResultSet. It holds exactly one row, readable by column name or by
                // index.
                try (ResultSet r = s.executeQuery("CALL pbs_info(NULL, NULL)")) {
                    assertTrue(r instanceof RedshiftSPResultSet);
                    assertTrue(r.next());
                    assertEquals(7, r.getInt("n"));
                    assertEquals(java.sql.Date.valueOf("2024-02-29"), r.getDate(2));
                    assertTrue(!r.next());
                }
            } finally {
                s.execute("DROP PROCEDURE pbs_double(int, int)");
                s.execute("DROP PROCEDURE pbs_info(int, date)");
            }
        }
    }

    /**
     * A PreparedStatement batch of three INSERTs and a Statement batch of two UPDATEs, logged
     * per table; a batch with a duplicate key fails as a whole and leaves the rows as they were.
     */
    @Test
    public void batches() throws Exception {
        File log = File.createTempFile("pbs-batch", ".log");
        // Verbosity 2 makes the driver write the batch summaries that are checked after the
        // connection closes.
        try (Connection c = StandIn.connect("Logfile=" + log + ";Verbosity=2;"); Statement s = c.createStatement()) {
            s.execute("DROP TABLE IF EXISTS pbs_batch");
            s.execute("CREATE TABLE pbs_batch (i int PRIMARY KEY, v varchar(10))");
            try (PreparedStatement ps = c.prepareStatement("INSERT INTO pbs_batch VALUES (?, ?)")) {
                for (int i = 1; i <= 3; i++) {
                    ps.setInt(1, i);
                    ps.setString(2, "v" + i);
                    ps.addBatch();
                }
                // Each of the three INSERTs affects one row, so the update counts are {1, 1, 1}.
                assertArrayEquals(new int[] {1, 1, 1}, ps.executeBatch());
                s.addBatch("UPDATE pbs_batch SET v = 'u' WHERE i < 3");
                s.addBatch("UPDATE pbs_batch SET v = 'w' WHERE i = 3");
                // The first UPDATE matches rows 1 and 2 (i < 3) and the second matches row 3. That
                // gives {2, 1} and the total of 3 affected rows expected in the log.
                assertArrayEquals(new int[] {2, 1}, s.executeBatch());
                assertEquals(Arrays.asList("1 u", "2 u", "3 w"), rows(s));

                // Key 1 already exists in the table, so the middle entry of 4, 1, 5 violates the
                // primary key.
                for (int i : new int[] {4, 1, 5}) {
                    ps.setInt(1, i);
                    ps.setString(2, "b" + i);
                    ps.addBatch();
                }
                try {
                    ps.executeBatch();
                    fail("duplicate key in the batch");
                } catch (SQLException e) {
                    assertTrue(e.getMessage(), e.getMessage().contains("duplicate key"));
                }
                // Rows 4 and 5 were not kept either, which shows that the failing batch was
                // applied as one unit or not at all.
                assertEquals(Arrays.asList("1 u", "2 u", "3 w"), rows(s));
            } finally {
                s.execute("DROP TABLE pbs_batch");
            }
        }
        // The log is read only after try-with-resources has closed the connection.
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        log.delete();
        // Each batch yields one summary line giving the operation, the table, the operation count,
        // the affected rows and the failures.
        assertTrue(text, text.contains("Executed batch INSERT on [pbs_batch]. Operations: 3. Affected rows: 3. Failures: 0."));
        assertTrue(text, text.contains("Executed batch UPDATE on [pbs_batch]. Operations: 2. Affected rows: 3. Failures: 0."));
    }

    /**
     * Returns the table as "i v" strings ordered by i, used to compare the state before and after
     * a batch.
     */
    private static List<String> rows(Statement s) throws SQLException {
        List<String> rows = new ArrayList<String>();
        try (ResultSet r = s.executeQuery("SELECT i, v FROM pbs_batch ORDER BY i")) {
            while (r.next())
                rows.add(r.getInt(1) + " " + r.getString(2));
        }
        return rows;
    }

    /**
     * With InsertMode=S3Staging a batch insert uploads gzipped CSV parts holding exactly its
     * rows and sends a COPY naming them; the stand-in's PostgreSQL cannot run it, and an upload with a
     * wrong key is refused: either way the batch ends in a BatchUpdateException with failed rows.
     */
    @Test
    public void s3Staging() throws Exception {
        // The folder name comes from nanoTime, which keeps each run's objects apart both in the
        // bucket and under S3_AUDIT.
        String folder = "pbs" + System.nanoTime();
        File log = File.createTempFile("pbs-staging", ".log");
        // AWSRegion NORTHERNVIRGINIA must show up as us-east-1 in the logged COPY, as the pattern
        // below expects. Verbosity 3 is the level this test sets so that the COPY text appears in
        // the log.
        String props = "InsertMode=S3Staging;S3Bucket=stagebucket;S3BucketFolder=" + folder + ";AWSRegion=NORTHERNVIRGINIA;"
                + "AWSAccessKey=AKIASTANDINTEST0001;AWSSecretKey=standin/secret/0001;Other=\"AWSEndpoint=http://127.0.0.1:"
                + AWS_PORT + "\";Logfile=" + log + ";Verbosity=3;";
        try (Connection c = StandIn.connect(props); Statement s = c.createStatement()) {
            s.execute("DROP TABLE IF EXISTS pbs_stage");
            s.execute("CREATE TABLE pbs_stage (i int, v varchar(10))");
            try (PreparedStatement ps = c.prepareStatement("INSERT INTO pbs_stage (i, v) VALUES (?, ?)")) {
                // The values are a plain string, one containing a comma to test CSV quoting, and a
                // null to test the NULL AS marker.
                String[] values = {"a", "b,c", null};
                for (int i = 0; i < 3; i++) {
                    ps.setInt(1, i + 1);
                    ps.setString(2, values[i]);
                    ps.addBatch();
                }
                try {
                    ps.executeBatch();
                    fail("the stand-in's PostgreSQL ran a Redshift COPY");
                } catch (BatchUpdateException e) {
                    // -3 is Statement.EXECUTE_FAILED, set for every row. SQLState 42601 is a
                    // syntax error, which the server raises for the COPY.
                    assertArrayEquals(new int[] {-3, -3, -3}, e.getUpdateCounts());
                    assertEquals("42601", e.getSQLState());
                }
            } finally {
                s.execute("DROP TABLE pbs_stage");
            }
        }
        // The same settings are used with a wrong secret key. S3 refuses the upload, its message
        // becomes the exception message unchanged, and both rows are marked failed.
        try (Connection c = StandIn.connect(props.replace("standin/secret/0001", "bad"));
                PreparedStatement ps = c.prepareStatement("INSERT INTO pbs_stage (i) VALUES (?)")) {
            for (int i = 1; i <= 2; i++) {
                ps.setInt(1, i);
                ps.addBatch();
            }
            try {
                ps.executeBatch();
                fail("S3 took an upload signed with a wrong key");
            } catch (BatchUpdateException e) {
                assertEquals("The request signature we calculated does not match the signature you provided.", e.getMessage());
                assertArrayEquals(new int[] {-3, -3}, e.getUpdateCounts());
            }
        }
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        log.delete();
        // The pattern captures two groups from the logged COPY: the object name prefix after the
        // folder, and the NULL AS marker.
        Matcher copy = Pattern.compile("COPY pbs_stage\\(i,v\\) FROM 's3://stagebucket/" + folder
                + "/([^']+)' REGION 'us-east-1' access_key_id 'AKIASTANDINTEST0001' .* FORMAT CSV GZIP .* NULL AS '([^']+)'").matcher(text);
        assertTrue(text, copy.find());
        File dir = new File(S3_AUDIT, "stagebucket/" + folder);
        // listFiles returns null when the folder is missing, which is why null is checked before
        // length.
        File[] parts = dir.listFiles();
        assertTrue("no objects in " + dir, parts != null && parts.length > 0);
        List<String> lines = new ArrayList<String>();
        for (File part : parts) {
            // Every uploaded object must start with the prefix named in the COPY, so that a single
            // COPY would load all the parts.
            assertTrue(part.getName() + " not named by the COPY", part.getName().startsWith(copy.group(1)));
            try (GZIPInputStream in = new GZIPInputStream(new FileInputStream(part))) {
                lines.addAll(Arrays.asList(new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")));
            }
            part.delete();
        }
        dir.delete();
        // Every field is single-quoted, so "b,c" stays one field, and the null is written as the
        // bare NULL AS marker. Three lines in total show that exactly the batch's rows were
        // uploaded.
        assertEquals(Arrays.asList("'1','a'", "'2','b,c'", "'3'," + copy.group(2)), lines);
    }
}
