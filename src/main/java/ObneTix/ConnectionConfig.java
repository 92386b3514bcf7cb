/*
 * The engine's configuration of one connection: the connection's settings in a PropertyMap (so
 * look-ups ignore case) and its logger. It is the one class behind the connection-settings types.
 */
package ObneTix;

public class ConnectionConfig implements ConnectionProperties, ConnectionOptions, MetadataSettings, DriverConnection, ConfigSource, RedshiftConfig {
	private final PropertyMap properties;
	private ConnectionLogger logger;
	private RealDriver realDriver;

	public ConnectionConfig(PropertyMap properties) {
		this.properties = properties;
	}

	public void setInitialized(boolean initialized) {
	}

	/**
	 * Returns the value as text; a value that is not a String (a stream) gives its toString.
	 */
	@Override
	public String getProperty(String name) {
		Object value = properties.get(name);
		return value == null ? null : value.toString();
	}

	@Override
	public void setProperty(String name, String value) {
		properties.set(name, value);
	}

	/**
	 * Sets a value that need not be text, such as a stream supplied for a certificate.
	 */
	public void setValue(String name, Object value) {
		properties.set(name, value);
	}

	@Override
	public String[] getPropertyNames() {
		return properties.getNames();
	}

	/**
	 * Returns null when the option is not set, else whether its value is "true" (any case).
	 */
	public Boolean getBooleanOption(String name) {
		String value = getProperty(name);
		return value == null ? null : Boolean.valueOf(value.trim());
	}

	@Override
	public ConnectionLogger getLogger() {
		return logger;
	}

	public void setLogger(ConnectionLogger logger) {
		this.logger = logger;
	}

	@Override
	public int getLogLevel() {
		return logger == null ? 0 : logger.getVerbosity();
	}

	@Override
	public void logEvent(int level, LogTopic topic, String message) {
		if (logger != null) {
			logger.log(level, topic, message);
		}
	}

	@Override
	public void logMessage(String message, int level) {
		logEvent(level, LogTopic.DEFAULT, message);
	}

	/**
	 * Sets the driver object of the connection, which holds its data access.
	 */
	public void setRealDriver(RealDriver realDriver) {
		this.realDriver = realDriver;
	}

	@Override
	public boolean getBooleanSetting(String name, boolean def) {
		Boolean value = getBooleanOption(name);
		return value == null ? def : value;
	}

	@Override
	public boolean getBooleanProperty(ConnectionProperty property, boolean def) {
		return getBooleanSetting(property.name(), def);
	}

	@Override
	public ProviderLayer getFirstLayer() throws Exception {
		return new DataAccessBatchHandler(realDriver.getDataAccess());
	}

	@Override
	public boolean getAutoCommit() throws Exception {
		return realDriver.getDataAccess().getAutoCommit();
	}

	@Override
	public void setAutoCommit(boolean autoCommit) throws Exception {
		realDriver.getDataAccess().setAutoCommit(autoCommit);
	}

	@Override
	public void commit() throws Exception {
		realDriver.getDataAccess().commit();
	}

	@Override
	public void rollback() throws Exception {
		realDriver.getDataAccess().rollback();
	}

	/** getProperty under the name the SSO login uses. */
	public String get(String name) {
		return getProperty(name);
	}

	/** setProperty under the name the SSO login uses. */
	public void set(String name, String value) {
		setProperty(name, value);
	}

	/** The settings handed to the AWS calls of the logins: this configuration. */
	public ConnectionSettings getSettings() {
		return this;
	}

	private final ObjectCache cache = new ObjectCache();

	/** The objects cached for this connection (RedshiftConfig). */
	@Override
	public ObjectCache getCache() {
		return cache;
	}
}
