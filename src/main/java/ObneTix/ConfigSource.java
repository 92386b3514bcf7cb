/*
 * A configuration built by ConfigFactory.
 */
package ObneTix;

public interface ConfigSource extends PropertySource {
}
