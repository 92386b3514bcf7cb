/*
 * A table of connection-property metadata: one flat String array, 19 entries per property. The
 * tables name their one method in five ways; each name falls back to the next, so whichever one a
 * table implements answers all five.
 */
package ObneTix;

interface PropertyMetadataSource {
    default String[] getProperties() {
        return getPropertyDefinitions();
    }

    default String[] getPropertyDefinitions() {
        return getConnectionProperties();
    }

    default String[] getConnectionProperties() {
        return getPropertyData();
    }

    default String[] getPropertyData() {
        return getPropertyMetadata();
    }

    default String[] getPropertyMetadata() {
        return null;
    }
}
