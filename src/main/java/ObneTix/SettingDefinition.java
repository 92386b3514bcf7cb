/*
 * The definition of one connection property: its record of the property metadata table.
 */
package ObneTix;

public class SettingDefinition {
    private final String[] columns;

    SettingDefinition(String[] columns) {
        this.columns = columns;
    }
}
