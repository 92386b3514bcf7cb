/*
 * The definition of one connection property: its record of the property metadata table.
 */
package ObneTix;

public class SettingDefinition {
    SettingDefinition(String[] columns) {
    }
}
