/*
 * Base of the java.sql.Driver classes: checks of connection property names.
 */
package ObneTix;

import java.sql.SQLException;
import java.util.Set;

public abstract class DriverBase {
    /**
     * Throws when name, already in normalized form, is not one of the valid names.
     */
    protected void validatePropertyName(Set<String> validNames, String name) throws SQLException {
        if (!validNames.contains(name)) {
            throw DriverUtils.createSqlException("Unknown connection property: " + name);
        }
    }
}
