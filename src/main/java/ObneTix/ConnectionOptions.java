/*
 * The settings a data access object is created with.
 */
package ObneTix;

public interface ConnectionOptions extends PropertySource {
}
