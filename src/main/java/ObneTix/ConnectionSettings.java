/*
 * The settings of one connection together with its logger.
 */
package ObneTix;

public interface ConnectionSettings extends PropertySource {
	/**
	 * Returns the connection's logger, or null when logging is off.
	 */
	DriverLogger getLogger();
}
