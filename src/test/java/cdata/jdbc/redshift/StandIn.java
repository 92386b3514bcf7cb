package cdata.jdbc.redshift;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Where the tests find the Redshift stand-in (stubs/redshift-standin.sh): the system properties
 * redshift.server and redshift.port, set by pom.xml.
 */
final class StandIn {
    static final String SERVER = System.getProperty("redshift.server", "127.0.0.1");
    static final String PORT = System.getProperty("redshift.port", "5439");

    /** A connection URL for database dev with the given extra "Name=Value;" properties. */
    static String url(String properties) {
        return "jdbc:redshift:Server=" + SERVER + ";Port=" + PORT + ";Database=dev;" + properties;
    }

    /** Connects as the SCRAM user postgres, with the given extra properties. */
    static Connection connect(String properties) throws SQLException {
        return DriverManager.getConnection(url("User=postgres;Password=redshift;" + properties));
    }

    private StandIn() {
    }
}
