/*
 * The connection-property metadata of the driver. prefixes lists the extended URL prefixes; the
 * entry at index 0 stands for the plain URL and is never matched.
 */
package ObneTix;

public class PropertyMetadata {
    public static final String[] prefixes = { "" };

    /**
     * Returns a new reader over the metadata of the given prefix. Every prefix, "" and null
     * included, reads the table that matches the driver's own defaults.
     */
    public static PropertyMetadataReader forPrefix(String prefix) {
        return new PropertyMetadataReader(RedshiftConnectionProperties3.instance.getProperties());
    }
}
