// Stands in for the bundled component library's script interpreter (a plain stand-in: it runs no script).
package ObneTix;

/**
 * Script interpreter stand-in: keeps its settings, and evaluates text that holds no script
 * statements, which is the text itself.
 */
public class Interpreter {
    public boolean initializing;

    private final Notifiable owner;
    private final Object parent;
    private boolean enabled;
    private int level;
    private byte[] input;
    private byte[] output;
    private String source;
    private byte[] buffer;
    private boolean verbose;

    public Interpreter(Notifiable owner, Object parent) {
        this.owner = owner;
        this.parent = parent;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setInput(byte[] input) {
        this.input = input;
    }

    public void setOutput(byte[] output) {
        this.output = output;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /** The text as it evaluates without a script engine: unchanged. */
    public String evaluate(String script) {
        return script;
    }
}
