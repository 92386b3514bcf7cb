// Stands in for the bundled component library's data component (settings only).
package ObneTix;

/**
 * Data component: keeps its settings; getPropertyValue reads one back by name.
 */
public class ConnectionCore extends BaseConnection {
    public ConnectionCore(ResultCallback callback, Object owner) {
    }

    public void setCommand(String command) {
        put("Command", command);
    }

    public void setStartIndex(int index) {
        put("StartIndex", index);
    }

    public void setMaxCount(int count) {
        put("MaxCount", count);
    }

    public void setActive(boolean active) {
        put("Active", active);
    }

    public void setFilter(String filter) {
        put("Filter", filter);
    }

    public void setTag(String tag) {
        put("Tag", tag);
    }

    public String getPropertyValue(String name) {
        return value(name);
    }
}
