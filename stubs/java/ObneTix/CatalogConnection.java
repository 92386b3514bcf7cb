// Stands in for the bundled component library's catalog connection: settings kept by name, and on connect the tables of the data source through this driver's JDBC connection.
package ObneTix;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

public class CatalogConnection extends BaseConnection {
    private final ScriptEventHandler handler;
    private final Properties options = new Properties();
    private final Vector<ColumnInfo> columns = new Vector<ColumnInfo>();
    private final Vector<TableInfo> tables = new Vector<TableInfo>();
    private Connection connection;

    public CatalogConnection(ScriptEventHandler handler, Object target) {
        this.handler = handler;
    }

    private void set(String name, Object value) {
        put(name, value);
        if (!initializing && handler != null)
            handler.onPropertyChanged(name, String.valueOf(value));
    }

    public void setStrictMode(boolean strict) throws ErrorCodeException {
        set("StrictMode", strict);
    }

    public void setAutoCommit(boolean autoCommit) throws ErrorCodeException {
        set("AutoCommit", autoCommit);
    }

    public void setCacheEnabled(boolean enabled) throws ErrorCodeException {
        set("CacheEnabled", enabled);
    }

    public void setSyncMode(boolean sync) throws ErrorCodeException {
        set("SyncMode", sync);
    }

    public void setDatabaseName(String name) throws ErrorCodeException {
        set("Database", name);
        options.setProperty("Database", name);
    }

    public Vector getColumns() {
        return columns;
    }

    public Vector getTables() {
        return tables;
    }

    public String getDatabaseName() {
        return value("Database");
    }

    public String getSchemaName() {
        return options.getProperty("Schema", "");
    }

    public String getUser() {
        return options.getProperty("User", "");
    }

    public String getPassword() {
        return options.getProperty("Password", "");
    }

    public String getServerName() {
        return options.getProperty("Server", "");
    }

    public String getPropertyValue(String name) throws ErrorCodeException {
        String option = options.getProperty(name);
        return option != null ? option : value(name);
    }

    public String getSecureValue(String name) throws ErrorCodeException {
        return getPropertyValue(name);
    }

    public boolean isPropertySet(String name) throws ErrorCodeException {
        return options.getProperty(name) != null;
    }

    /** Takes a connection option as Name=Value. */
    public void applyOption(String option) throws ErrorCodeException {
        int eq = option == null ? -1 : option.indexOf('=');
        if (eq <= 0)
            throw new ErrorCodeException(1, "Invalid option: " + option);
        options.setProperty(option.substring(0, eq).trim(), option.substring(eq + 1).trim());
    }

    /** Connects through the driver and lists the data source's tables. */
    public void connect() throws ErrorCodeException {
        try {
            connection = DriverManager.getConnection("jdbc:redshift:", options);
            connection.setAutoCommit(Boolean.parseBoolean(value("AutoCommit")));
            tables.clear();
            columns.clear();
            try (ResultSet rs = connection.getMetaData().getTables(null, options.getProperty("Schema"), null, null)) {
                while (rs.next())
                    tables.add(new TableInfo(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), "",
                            rs.getString(5), false, new ArrayList<String>()));
            }
            if (handler != null)
                handler.onConnectionEvent(getUser(), getServerName(), "", true);
        } catch (Exception e) {
            throw new ErrorCodeException(2, e.getMessage());
        }
    }

    public void close() throws ErrorCodeException {
        try {
            if (connection != null)
                connection.close();
            connection = null;
        } catch (Exception e) {
            throw new ErrorCodeException(3, e.getMessage());
        }
    }
}
