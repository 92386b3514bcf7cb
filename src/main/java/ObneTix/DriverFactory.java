/*
 * Creates the per-connection driver objects and holds the stored named configurations (there are
 * none: nothing stores one).
 */
package ObneTix;

import java.util.Hashtable;

public class DriverFactory {
    private static final DriverFactory instance = new DriverFactory();

    public static DriverFactory getInstance() {
        return instance;
    }

    /**
     * Returns the stored configuration of that name, or null.
     */
    public Object getConfiguration(String name) {
        return null;
    }

    /**
     * Creates the driver object of one connection from the effective connection values (keys in
     * lower case), which opens the connection.
     */
    public Object createDriver(String kind, String connectionString, Hashtable values) throws Exception {
        return new RealDriver(values);
    }
}
