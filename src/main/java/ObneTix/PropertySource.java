/*
 * Anything that answers a named setting. Names are matched ignoring case.
 */
package ObneTix;

public interface PropertySource {
	/**
	 * Returns the value of the named setting, or null when it is not set.
	 */
	String getProperty(String name);
}
