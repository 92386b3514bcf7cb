/*
 * The settings of one connection, readable and writable by name.
 */
package ObneTix;

public interface ConnectionProperties extends ConnectionSettings {
	void setProperty(String name, String value);

	/**
	 * Returns the names of every setting that has a value.
	 */
	String[] getPropertyNames();

	@Override
	ConnectionLogger getLogger();

	/**
	 * Creates the value formatters of the connection.
	 */
	default ValueFormatter.Factory getFormatterFactory() {
		return ValueFormatter::new;
	}

	/**
	 * Returns the extension of the given type the settings carry, or null.
	 */
	default Object getExtension(Class<?> type) {
		return null;
	}
}
