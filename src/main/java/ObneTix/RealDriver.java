/*
 * The driver object of one connection. It builds the engine configuration with ConfigFactory and
 * fills it with the effective connection values, opens the log file named by Logfile, creates the
 * data access and connects it.
 */
package ObneTix;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;

public class RealDriver {
    private final ConnectionConfig config;
    private final ConnectionLogger logger;
    private final PgsqlDataAccess dataAccess;

    RealDriver(Hashtable values) throws Exception {
        config = (ConnectionConfig) ConfigFactory.createConfig();
        for (Object o : values.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            config.setValue((String) e.getKey(), e.getValue());
        }
        String logfile = config.getProperty("logfile");
        logger = StringUtils.isNullOrEmpty(logfile) ? null : new ConnectionLogger(logfile, parseVerbosity(config.getProperty("verbosity")));
        config.setLogger(logger);
        config.setRealDriver(this);
        dataAccess = new PgsqlDataAccess(config);
        try {
            dataAccess.connect();
        } catch (Exception e) {
            if (logger != null) {
                logger.close();
            }
            throw e;
        }
    }

    private static int parseVerbosity(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Returns the connection's logger, or null when no Logfile is set.
     */
    public ConnectionLogger getLogger() {
        return logger;
    }

    public ConnectionConfig getConfig() {
        return config;
    }

    public PgsqlDataAccess getDataAccess() {
        return dataAccess;
    }

    /**
     * Whether the property (normalized name) is listed in HideProperties, whose names are
     * separated by commas.
     */
    public boolean isHiddenProperty(String name) {
        String hidden = config.getProperty("hideproperties");
        if (StringUtils.isNullOrEmpty(hidden)) {
            return false;
        }
        HashSet<String> names = new HashSet<String>();
        for (String s : hidden.split(",")) {
            names.add(s.replace(" ", "").replace("_", "").toLowerCase());
        }
        return names.contains(name);
    }

    /**
     * Masks the values of sensitive properties inside an "Other" list of "Name=value;" pairs.
     */
    public String maskOther(String other) {
        StringBuilder sb = new StringBuilder();
        for (String part : other.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                String name = part.substring(0, eq).trim();
                part = part.substring(0, eq + 1) + StringUtils.maskValue(name, part.substring(eq + 1), ProductInfo.getMaskingOptions());
            }
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(part);
        }
        return sb.toString();
    }

    public void log(int level, LogTopic topic, String message, Object... args) {
        if (logger != null) {
            logger.log(level, topic, message, args);
        }
    }

    /**
     * Closes the data access, then the log file.
     */
    public void close() throws Exception {
        try {
            dataAccess.closeConnection();
        } finally {
            if (logger != null) {
                logger.close();
            }
        }
    }
}
