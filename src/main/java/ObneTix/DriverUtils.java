/*
 * Helpers of the java.sql.Driver classes.
 */
package ObneTix;

import java.sql.SQLException;

public class DriverUtils {
    /**
     * Returns the connection string of the stored configuration of that name, or the text itself
     * when no configuration has that name.
     */
    public static String resolveConnectionString(String nameOrConnectionString) throws Exception {
        Object config = DriverFactory.getInstance().getConfiguration(nameOrConnectionString);
        return config == null ? nameOrConnectionString : config.toString();
    }

    public static SQLException createSqlException(String message) {
        return new SQLException(message);
    }
}
