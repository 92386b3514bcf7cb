/*
 * The driver-side view of an open connection: its log and its transactions. ConnectionConfig is
 * the one implementation.
 */
package ObneTix;

public interface DriverConnection {
	/**
	 * Returns the connection's logger, or null when logging is off.
	 */
	DriverLogger getLogger();

	/**
	 * Returns the verbosity of the connection's log; 0 when logging is off.
	 */
	int getLogLevel();

	void logEvent(int level, LogTopic topic, String message);

	void logMessage(String message, int level);

	boolean getAutoCommit() throws Exception;

	void setAutoCommit(boolean autoCommit) throws Exception;

	void commit() throws Exception;

	void rollback() throws Exception;

	/**
	 * Returns what the connection knows of the server's types.
	 */
	default ServerInfo getServerInfo() {
		return new ServerInfo();
	}

	/** The named boolean setting, or def when it is not set. */
	boolean getBooleanSetting(String name, boolean def);

	/** The boolean property, or def when it is not set. */
	boolean getBooleanProperty(ConnectionProperty property, boolean def);

	/** The first layer of the chain that serves the connection (the data access's batch layer). */
	ProviderLayer getFirstLayer() throws Exception;
}
