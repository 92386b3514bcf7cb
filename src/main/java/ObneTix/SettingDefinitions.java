/*
 * Finds connection property definitions in the driver's property metadata.
 */
package ObneTix;

public class SettingDefinitions {
    /**
     * Returns the definition of the named property (any case), or null.
     */
    public static SettingDefinition find(String name) {
        PropertyMetadataReader reader = PropertyMetadata.forPrefix("");
        while (reader.next()) {
            if (reader.get(0).equalsIgnoreCase(name)) {
                String[] columns = new String[PropertyMetadataReader.RECORD_SIZE];
                for (int i = 0; i < columns.length; i++) {
                    columns[i] = reader.get(i);
                }
                return new SettingDefinition(columns);
            }
        }
        return null;
    }
}
