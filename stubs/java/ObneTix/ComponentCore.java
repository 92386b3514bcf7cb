// Stands in for the common base of the bundled component library's components (settings kept by name).
package ObneTix;

import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps a component's settings by name; initializing is raised while the owner applies defaults.
 */
public class ComponentCore {
    public boolean initializing;

    private final Map<String, String> settings = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

    protected void put(String name, Object value) {
        settings.put(name, String.valueOf(value));
    }

    /** The value of the named setting, "" when it was never set. */
    protected String value(String name) {
        String value = name == null ? null : settings.get(name);
        return value == null ? "" : value;
    }

    public void setDescription(String description) {
        put("Description", description);
    }

    public void setEnabled(boolean enabled) {
        put("Enabled", enabled);
    }

    public void setName(String name) {
        put("Name", name);
    }

    public void setMode(int mode) {
        put("Mode", mode);
    }

    public void setLevel(int level) {
        put("Level", level);
    }
}
