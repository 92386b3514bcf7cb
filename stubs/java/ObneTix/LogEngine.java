// Stands in for the bundled component library's log component (settings only).
package ObneTix;

/**
 * Log component: keeps its settings; config reads one back by name.
 */
public class LogEngine extends ComponentCore {
    public LogEngine(EngineEvents events, Object owner) {
    }

    public void setVerbose(boolean verbose) {
        put("Verbose", verbose);
    }

    public void setTimeout(int seconds) {
        put("Timeout", seconds);
    }

    public String config(String name) {
        return value(name);
    }
}
