/*
 * The settings that metadata look-ups read.
 */
package ObneTix;

public interface MetadataSettings extends PropertySource {
}
