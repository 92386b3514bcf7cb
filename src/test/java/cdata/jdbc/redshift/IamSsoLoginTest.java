/*
 * Logs in through IAM and SSO auth schemes, whose AWS calls go to the address in AWS, passed
 * inside Other as AWSEndpoint. currentUser connects with the given settings and returns
 * current_user. assertRefused expects that call to fail with a given message fragment. admin runs
 * setup and cleanup SQL as StandIn's postgres user, and each test drops the IAM role it caused to
 * be created in a finally block so that a rerun starts clean.
 */
package cdata.jdbc.redshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.Test;

/**
 * IAM and SSO logins (AuthScheme IAMCredentials, ADFS, PingFederate, AzureAD) through the AWS
 * stand-in (stubs/aws-standin.sh), whose port is the system property aws.port. The stand-in issues
 * the database user "IAM:&lt;user&gt;" with a fresh password on the Redshift stand-in.
 */
public class IamSsoLoginTest {
    /**
     * The port comes from the system property aws.port, or 9555 when that property is unset.
     */
    private static final String AWS = "http://127.0.0.1:" + System.getProperty("aws.port", "9555");
    /**
     * The nested Name=Value pair is quoted so that its own '=' and ':' stay inside the value of
     * Other.
     */
    private static final String ENDPOINT = "Other=\"AWSEndpoint=" + AWS + "\";";
    private static final String KEYS = "AWSAccessKey=AKIASTANDINTEST0001;AWSSecretKey=standin/secret/0001;";

    private static void admin(String sql) throws SQLException {
        try (Connection c = StandIn.connect(""); Statement s = c.createStatement()) {
            s.execute(sql);
        }
    }

    private static String currentUser(String properties) throws SQLException {
        try (Connection c = DriverManager.getConnection(StandIn.url(ENDPOINT + properties));
                Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT current_user")) {
            assertTrue(rs.next());
            return rs.getString(1);
        }
    }

    private static void assertRefused(String properties, String message) {
        try {
            currentUser(properties);
            fail("logged in with " + properties);
        } catch (SQLException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    @Test
    public void iamCredentialsLogInAsTheIssuedUserWithItsGroups() throws Exception {
        admin("CREATE ROLE it8_group NOLOGIN");
        try {
            // Without AutoCreate the issued user does not exist, so the login is refused with a
            // message about AutoCreate. The next login adds AutoCreate and DbGroups and must
            // arrive as IAM:it8_iam with membership in it8_group.
            assertRefused("AuthScheme=IAMCredentials;User=it8_iam;" + KEYS, "AutoCreate is false");
            try (Connection c = DriverManager.getConnection(StandIn.url(ENDPOINT + "AuthScheme=IAMCredentials;User=it8_iam;"
                    + "AutoCreate=true;DbGroups=it8_group;" + KEYS)); Statement s = c.createStatement();
                    ResultSet rs = s.executeQuery("SELECT current_user, pg_has_role('it8_group'::name, 'MEMBER')")) {
                assertTrue(rs.next());
                assertEquals("IAM:it8_iam", rs.getString(1));
                assertTrue(rs.getBoolean(2));
            }
            // With the right access key but a wrong secret, the request signature no longer
            // matches and the login is refused.
            assertRefused("AuthScheme=IAMCredentials;User=it8_iam;AWSAccessKey=AKIASTANDINTEST0001;AWSSecretKey=wrong;",
                    "SignatureDoesNotMatch");
        } finally {
            // The role name contains a colon and upper-case letters, so it must be double-quoted
            // to be dropped.
            admin("DROP ROLE IF EXISTS \"IAM:it8_iam\"");
            admin("DROP ROLE it8_group");
        }
    }

    private static void assertSsoLogin(String scheme, String loginUrl) throws Exception {
        // All three SSO schemes share these steps, and only the scheme and the login path differ.
        // The right password must yield IAM:alice, and a wrong one must give the refusal message.
        String properties = "AuthScheme=" + scheme + ";User=alice;SSOLoginURL=" + AWS + loginUrl + ";";
        try {
            assertEquals("IAM:alice", currentUser(properties + "Password=alice-idp-pass;"));
            assertRefused(properties + "Password=wrong-pass;", "refused the login of alice");
        } finally {
            admin("DROP ROLE IF EXISTS \"IAM:alice\"");
        }
    }

    @Test
    public void adfsLogin() throws Exception {
        assertSsoLogin("ADFS", "/adfs/ls/IdpInitiatedSignOn.aspx?loginToRp=urn:amazon:webservices");
    }

    @Test
    public void pingFederateLogin() throws Exception {
        assertSsoLogin("PingFederate", "/idp/startSSO.ping?PartnerSpId=urn:amazon:webservices");
    }

    @Test
    public void azureAdLogin() throws Exception {
        // The AzureAD value continues past a semicolon, so OAuthClientId is added as one more
        // setting through the same string.
        assertSsoLogin("AzureAD", "/standin-tenant/oauth2/token;OAuthClientId=standin-client-id");
    }
}
