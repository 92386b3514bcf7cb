// Stands in for the bundled component library's script interpreter (a plain stand-in: it runs no script).
package ObneTix;

/**
 * Script interpreter stand-in: takes its settings, and evaluates text that holds no script
 * statements, which is the text itself.
 */
public class Interpreter {
    public boolean initializing;

    public Interpreter(Notifiable owner, Object parent) {
    }

    public void setEnabled(boolean enabled) {
    }

    public void setLevel(int level) {
    }

    public void setInput(byte[] input) {
    }

    public void setOutput(byte[] output) {
    }

    public void setSource(String source) {
    }

    public void setBuffer(byte[] buffer) {
    }

    public void setVerbose(boolean verbose) {
    }

    /** The text as it evaluates without a script engine: unchanged. */
    public String evaluate(String script) {
        return script;
    }
}
