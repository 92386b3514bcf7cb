/*
 * Checks the driver's entry points with JUnit: which URLs reach RedshiftDriver through
 * DriverManager, the property list from getPropertyInfo against the defaults a connection uses,
 * the product information and runtime-key methods, and SSL logins with the connection log. Most
 * tests connect to the server StandIn names, so that server must be running. The remaining tests
 * call only static methods of RedshiftDriver. Tests that change process-wide state, such as a
 * system property or the runtime key, reset it in finally blocks so that later tests start from
 * the default.
 */
package cdata.jdbc.redshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

/**
 * The driver's start: URL forms, the property list, product information, the licence
 * key, login over SSL and the connection log.
 */
public class DriverStartTest {

    /** Both URL forms reach this driver and connect; a URL of another kind is left to others. */
    @Test
    public void acceptsItsTwoUrlFormsOnly() throws Exception {
        // getDriver asks each registered driver's acceptsURL. These two lines show that both the
        // jdbc:redshift: prefix and the CData prefix in mixed case are taken, so the prefix match
        // ignores case.
        assertTrue(DriverManager.getDriver("jdbc:redshift:Server=x") instanceof RedshiftDriver);
        assertTrue(DriverManager.getDriver("JDBC:CData:Redshift:Server=x") instanceof RedshiftDriver);
        try {
            // When no registered driver accepts a URL, DriverManager.getDriver throws
            // SQLException, and that exception is the passing outcome here.
            DriverManager.getDriver("jdbc:mysql://localhost:3306/dev");
            fail("a MySQL URL was taken");
        } catch (SQLException expected) {
        }
        // Under the JDBC contract, connect returns null rather than throwing for a URL the driver
        // does not handle. DriverManager can then try the next driver.
        assertNull(new RedshiftDriver().connect("jdbc:mysql://localhost:3306/dev", new Properties()));
        // This system property limits acceptance to the CData prefix. The finally block clears it
        // so that later tests see both prefixes accepted again.
        System.setProperty("cdata.jdbc.useCDataPrefixOnly", "true");
        try {
            assertFalse(new RedshiftDriver().acceptsURL("jdbc:redshift:Server=x"));
            assertTrue(new RedshiftDriver().acceptsURL("jdbc:cdata:redshift:Server=x"));
        } finally {
            System.clearProperty("cdata.jdbc.useCDataPrefixOnly");
        }
        // Strips the short prefix from StandIn's URL so that the same settings can be sent under
        // the CData prefix instead.
        String settings = StandIn.url("User=postgres;Password=redshift").substring("jdbc:redshift:".length());
        try (Connection c = DriverManager.getConnection("jdbc:cdata:redshift:" + settings)) {
            assertTrue(c.isValid(5));
        }
    }

    /** The listed defaults are the ones connect applies, in both property lists. */
    @Test
    public void listsVisiblePropertiesWithConnectDefaults() throws Exception {
        Map<String, DriverPropertyInfo> listed = new HashMap<String, DriverPropertyInfo>();
        for (DriverPropertyInfo p : DriverManager.getDriver("jdbc:redshift:").getPropertyInfo("jdbc:redshift:", null)) {
            // Names are trimmed before they are used as keys, so any padding around a name does
            // not break the lookups by plain name below.
            listed.put(p.name.trim(), p);
        }
        // These are the defaults for a bare URL: port 5439, SSL on and Verbosity 1. AuthScheme
        // carries a list of choices that includes IAMCredentials, while Server is free text with
        // no choices.
        assertEquals("5439", listed.get("Port").value);
        assertEquals("true", listed.get("UseSSL").value);
        assertEquals("1", listed.get("Verbosity").value);
        assertTrue(Arrays.asList(listed.get("AuthScheme").choices).contains("IAMCredentials"));
        assertNull(listed.get("Server").choices);

        // Each row from the static getPropertyInfo holds the name in row[0] and the default in
        // row[3]. With false, the list must have exactly as many rows as the JDBC list, and each
        // row's name must appear there.
        List<String[]> visible = RedshiftDriver.getPropertyInfo("", false);
        assertEquals(listed.size(), visible.size());
        for (String[] row : visible) {
            DriverPropertyInfo p = listed.get(row[0]);
            assertTrue(row[0] + " is not in the driver's list", p != null);
            // The install-folder defaults name the vendor's folder differently in the two lists.
            if (!row[3].startsWith("%APPDATA%")) {
                assertEquals(row[0], p.value, row[3]);
            }
        }
        // Passing true yields more rows than false. The extra rows exist only in this static list
        // and not in the JDBC one.
        assertTrue(RedshiftDriver.getPropertyInfo("", true).size() > visible.size());

        // Values written in the URL in the usual mixed case replace the defaults.
        for (DriverPropertyInfo p : DriverManager.getDriver("jdbc:redshift:").getPropertyInfo("jdbc:redshift:Server=myhost;Port=5440;", null)) {
            listed.put(p.name.trim(), p);
        }
        // Settings written in the URL override the defaults, so Port becomes 5440 instead of 5439.
        // Because the results go into the same map, they overwrite the earlier entries by name.
        assertEquals("myhost", listed.get("Server").value);
        assertEquals("5440", listed.get("Port").value);
    }

    /** Product information, with a licence entry saying there is none. */
    @Test
    public void informationTellsThereIsNoLicence() {
        // getInformation(null) gives the full table, whose License entry says that no licence is
        // installed. The argument "sync" gives a table without that key. The raw Hashtable returns
        // Object, which is why Product goes through toString.
        Hashtable info = RedshiftDriver.getInformation(null);
        assertEquals("No license installed.", info.get("License"));
        assertTrue(info.get("Product").toString().contains("Redshift"));
        assertFalse(RedshiftDriver.getInformation("sync").containsKey("License"));
    }

    /** No key passes the licence check, not even the one set for the process. */
    @Test
    public void refusesEveryRuntimeKey() throws Exception {
        // The key starts empty. checkRTK refuses an invented key, the empty key, and even the key
        // just stored with setRTK. The finally block resets the key with null so that other tests
        // start from the same state.
        assertEquals("", RedshiftDriver.getRTK());
        assertFalse(RedshiftDriver.checkRTK("ABCD-1234"));
        assertFalse(RedshiftDriver.checkRTK(""));
        RedshiftDriver.setRTK("ABCD-1234");
        try {
            assertFalse(RedshiftDriver.checkRTK(RedshiftDriver.getRTK()));
        } finally {
            RedshiftDriver.setRTK(null);
        }
    }

    /** The SCRAM and the MD5 user log in over SSL; isValid and close work. */
    @Test
    public void logsInOverSslWithScramAndMd5() throws Exception {
        // The two logins run in turn, for the SCRAM user and then the MD5 user. The pg_stat_ssl
        // row for the session's own backend pid shows whether that session really uses SSL.
        for (String login : new String[] { "User=postgres;Password=redshift", "User=md5user;Password=md5pass" }) {
            Connection c = DriverManager.getConnection(StandIn.url(login));
            assertTrue(c.isValid(5));
            try (Statement s = c.createStatement();
                    ResultSet rs = s.executeQuery("SELECT current_user, ssl FROM pg_stat_ssl WHERE pid = pg_backend_pid()")) {
                assertTrue(rs.next());
                // substring(5, indexOf(';')) cuts the user name out of the login text. For
                // "User=md5user;…" it takes the characters from index 5 up to the semicolon, which
                // gives md5user, and that must equal current_user.
                assertEquals(login, login.substring(5, login.indexOf(';')), rs.getString(1));
                assertTrue(login, rs.getBoolean(2));
            }
            // After close, isClosed reports true and isValid returns false instead of throwing.
            c.close();
            assertTrue(c.isClosed());
            assertFalse(c.isValid(5));
        }
    }

    /** A wrong password gives the server's message; an unknown property is refused. */
    @Test
    public void refusesWrongPasswordAndUnknownProperty() throws Exception {
        // For each user, a wrong password must surface the server's own error text, which names
        // that user in double quotes.
        for (String user : new String[] { "postgres", "md5user" }) {
            try {
                DriverManager.getConnection(StandIn.url("User=" + user + ";Password=wrong"));
                fail("logged in with a wrong password");
            } catch (SQLException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("password authentication failed for user \"" + user + "\""));
            }
        }
        Properties bogus = new Properties();
        bogus.setProperty("NoSuchOption", "1");
        // An unknown property is passed two ways. With empty Properties, the URL carries Bogus=1.
        // With the bogus Properties, the URL carries nothing extra and NoSuchOption comes from the
        // Properties object instead.
        for (Properties info : new Properties[] { new Properties(), bogus }) {
            String url = StandIn.url("User=postgres;Password=redshift;" + (info.isEmpty() ? "Bogus=1" : ""));
            try {
                DriverManager.getConnection(url, info);
                fail("an unknown property was taken");
            } catch (SQLException e) {
                // The expected names are in lower case, so the driver reports an unknown property
                // by its lowered name; Bogus becomes bogus.
                assertTrue(e.getMessage(), e.getMessage().contains(info.isEmpty() ? "bogus" : "nosuchoption"));
            }
        }
    }

    /** At Verbosity 2 the log holds one line per supplied property, secrets masked. */
    @Test
    public void logsSuppliedPropertiesMasked() throws Exception {
        // The connection log goes to a temporary file, which the finally block deletes.
        Path log = Files.createTempFile("j5-", ".log");
        try {
            Properties info = new Properties();
            info.setProperty("Logfile", log.toString());
            info.setProperty("Verbosity", "2");
            // Other carries a nested setting whose value must be masked. HideProperties lists
            // Database, which is why Database is absent from the expected lines even though the
            // URL sets it.
            info.setProperty("Other", "AWSSecretKey=abc123");
            info.setProperty("HideProperties", "Database");
            DriverManager.getConnection(StandIn.url("User=postgres;Password=redshift"), info).close();
            List<String> lines = new ArrayList<String>();
            for (String line : Files.readAllLines(log, StandardCharsets.UTF_8)) {
                if (line.contains("Connection Property: ")) {
                    // 21 is the length of "Connection Property: ", so the substring keeps only the
                    // "name = value" part.
                    lines.add(line.substring(line.indexOf("Connection Property: ") + 21));
                }
            }
            // Sorting with a null comparator uses natural order. This makes the comparison
            // independent of the order in which the driver logs the properties.
            lines.sort(null);
            // Names are logged in lower case, one line per supplied property. The password and the
            // value inside Other appear as eight asterisks, and Database is left out.
            assertEquals(Arrays.asList("hideproperties = Database", "logfile = " + log, "other = AWSSecretKey=********",
                    "password = ********", "port = " + StandIn.PORT, "server = " + StandIn.SERVER, "user = postgres",
                    "verbosity = 2"), lines);
            // The log's own path is removed from the text first so that the path cannot
            // accidentally match a search. After that, neither secret value may appear anywhere in
            // the log.
            String text = new String(Files.readAllBytes(log), StandardCharsets.UTF_8).replace(log.toString(), "");
            assertFalse(text.contains("redshift"));
            assertFalse(text.contains("abc123"));

            // The log is truncated to empty, and the test reconnects at Verbosity 1, where no
            // property lines may be written at all.
            Files.write(log, new byte[0]);
            info.setProperty("Verbosity", "1");
            DriverManager.getConnection(StandIn.url("User=postgres;Password=redshift"), info).close();
            assertFalse(new String(Files.readAllBytes(log), StandardCharsets.UTF_8).contains("Connection Property"));
        } finally {
            Files.deleteIfExists(log);
        }
    }
}
