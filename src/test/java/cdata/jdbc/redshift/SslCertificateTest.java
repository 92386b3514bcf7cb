/*
 * Checks the accepted forms of SSLServerCert and login by client certificate, using the
 * certificate files in DIR. Each accepted setting must connect and report the expected
 * current_user. A different server certificate, or certuser with no certificate, must throw
 * SQLException.
 */
package cdata.jdbc.redshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import org.junit.Test;

/**
 * SSLServerCert and the SSLClientCert* settings against the stand-in's certificates, which
 * stubs/redshift-standin.sh puts in the folder of the system property redshift.standin.dir.
 */
public class SslCertificateTest {
    private static final String DIR = System.getProperty("redshift.standin.dir", "/tmp/redshift-standin");

    @Test
    public void serverCertificateIsChecked() throws Exception {
        // Three forms are tried: the CA's file, the server certificate as PEM text, and a
        // thumbprint. The thumbprint is the SHA-256 of the DER encoding, written as two upper-case
        // hex digits and a colon per byte, so bytes 0A 1B become "0A:1B:".
        byte[] server = Files.readAllBytes(Paths.get(DIR, "server.crt"));
        StringBuilder sha256 = new StringBuilder();
        byte[] der = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(server)).getEncoded();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(der))
            sha256.append(String.format("%02X:", b));
        // the issuing CA's file, the server's own certificate as text, its thumbprint
        for (String cert : new String[] { DIR + "/ca.crt", new String(server, "US-ASCII"), sha256.toString() })
            try (Connection c = StandIn.connect("SSLServerCert=" + cert + ";")) {
                // Each form must log in as postgres, the user StandIn.connect uses.
                assertEquals("postgres", currentUser(c));
            }
        // another certificate (the client's, issued by the same CA) is refused
        try (Connection c = StandIn.connect("SSLServerCert=" + DIR + "/certuser.crt;")) {
            fail("connected with another server certificate");
        } catch (SQLException expected) {
        }
    }

    @Test
    public void clientCertificateLogsIn() throws Exception {
        // A PEM file with the key, or a PFX file with its password and a subject that selects the
        // certificate.
        String[] certs = { "SSLClientCertType=PEMKEY_FILE;SSLClientCert=" + DIR + "/certuser.pem;",
                "SSLClientCertType=PFXFILE;SSLClientCert=" + DIR + "/certuser.pfx;SSLClientCertPassword=certpass;"
                        + "SSLClientCertSubject=CN=certuser;" };
        for (String cert : certs)
            try (Connection c = DriverManager.getConnection(StandIn.url("User=certuser;" + cert))) {
                assertEquals("certuser", currentUser(c));
            }
        // certuser is refused without a certificate, which shows that the certificate is what logs
        // this user in.
        try (Connection c = DriverManager.getConnection(StandIn.url("User=certuser;"))) {
            fail("certuser logged in without a certificate");
        } catch (SQLException expected) {
        }
    }

    private static String currentUser(Connection c) throws SQLException {
        try (ResultSet rs = c.createStatement().executeQuery("SELECT current_user")) {
            // The result of next is not checked. With no row, getString would throw instead of
            // returning a value.
            rs.next();
            return rs.getString(1);
        }
    }
}
