/*
 * Connects to the database through an SSH tunnel or through an HTTP or SOCKS proxy, using settings
 * built from system properties into the SSH, HTTP and SOCKS prefixes. selectOne connects with a
 * route plus StandIn's login, runs SELECT 1 and returns the value. assertRefused expects that call
 * to fail with a message fragment, which shows the traffic really went through the SSH server or
 * proxy.
 */
package cdata.jdbc.redshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.Test;

/**
 * Connections through an SSH tunnel (stubs/ssh-standin.sh: system properties ssh.server, ssh.port
 * and ssh.dir, where its host key fingerprint and client key are) and through firewalls
 * (stubs/proxy-standin.sh: proxy.server, proxy.http.port, proxy.socks.port). A refusal shows that
 * the route really passes the SSH server or the proxy.
 */
public class SshFirewallTest {
    private static final String SSH_DIR = System.getProperty("ssh.dir", "/tmp/ssh-standin");
    private static final String SSH = "UseSSH=true;SSHServer=" + System.getProperty("ssh.server", "127.0.0.1")
            + ";SSHPort=" + System.getProperty("ssh.port", "2222") + ";SSHUser=sshtest;";
    private static final String PROXY = "FirewallServer=" + System.getProperty("proxy.server", "127.0.0.1") + ";";
    /**
     * HTTP fixes FirewallType to TUNNEL. SOCKS leaves the type to each test, which adds SOCKS5 or
     * SOCKS4.
     */
    private static final String HTTP = PROXY + "FirewallType=TUNNEL;FirewallPort=" + System.getProperty("proxy.http.port", "8888") + ";";
    private static final String SOCKS = PROXY + "FirewallPort=" + System.getProperty("proxy.socks.port", "1080") + ";";

    private static int selectOne(String properties) throws SQLException {
        try (Connection c = StandIn.connect(properties); Statement s = c.createStatement();
                ResultSet rs = s.executeQuery("SELECT 1")) {
            assertTrue(rs.next());
            return rs.getInt(1);
        }
    }

    private static void assertRefused(String properties, String message) {
        try {
            selectOne(properties);
            fail("connected with " + properties);
        } catch (SQLException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    @Test
    public void sshTunnelWithPasswordChecksTheServerFingerprint() throws Exception {
        // The fingerprint file is trimmed so that a trailing newline does not become part of the
        // setting.
        String fingerprint = new String(Files.readAllBytes(Paths.get(SSH_DIR, "fingerprint")), StandardCharsets.US_ASCII).trim();
        assertEquals(1, selectOne(SSH + "SSHPassword=sshpass;SSHServerFingerprint=" + fingerprint + ";"));
        // A made-up fingerprint must fail the host key check, and the error must mention HostKey.
        assertRefused(SSH + "SSHPassword=sshpass;SSHServerFingerprint=SHA256:AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA;",
                "HostKey");
    }

    @Test
    public void sshTunnelWithPublicKey() throws Exception {
        // The key file in SSH_DIR replaces the SSH password for this login.
        assertEquals(1, selectOne(SSH + "SSHAuthMode=Public_Key;SSHClientCert=" + Paths.get(SSH_DIR, "client_key") + ";"));
    }

    @Test
    public void httpTunnelLogsInToTheProxy() throws Exception {
        assertEquals(1, selectOne(HTTP + "FirewallUser=proxyuser;FirewallPassword=proxypass;"));
        // A wrong proxy password must be refused with a message that mentions the firewall.
        assertRefused(HTTP + "FirewallUser=proxyuser;FirewallPassword=wrong;", "firewall");
    }

    @Test
    public void socks5LogsInToTheProxy() throws Exception {
        assertEquals(1, selectOne(SOCKS + "FirewallType=SOCKS5;FirewallUser=proxyuser;FirewallPassword=proxypass;"));
        // The SOCKS5 refusal must report that authentication failed.
        assertRefused(SOCKS + "FirewallType=SOCKS5;FirewallUser=proxyuser;FirewallPassword=wrong;", "authentication failed");
    }

    @Test
    public void socks4SendsTheUserId() throws Exception {
        // SOCKS4 sends only a user id and no password, and the login must still go through.
        assertEquals(1, selectOne(SOCKS + "FirewallType=SOCKS4;FirewallUser=proxyuser;"));
    }
}
