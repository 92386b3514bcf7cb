/*
 * Connection settings whose connection can be taken out of use.
 */
package ObneTix;

public interface ManagedConnectionProperties extends ConnectionProperties {
	void deactivate();
}
