// Stands in for the bundled component library's call component (settings only).
package ObneTix;

/**
 * Call component: keeps its settings; config reads one back by name.
 */
public class CallEngine extends ComponentCore {
    public CallEngine(CallEvents events, Object owner) {
    }

    public String config(String name) {
        return value(name);
    }
}
