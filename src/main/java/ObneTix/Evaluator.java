/*
 * Wraps a script Interpreter so that callers can evaluate script text to a string, and forwards
 * interpreter notifications to an optional Listener2. The shorter constructors chain into the
 * three-argument one with null defaults, and that constructor builds and configures the engine
 * that convert later uses.
 */
package ObneTix;

/**
 * This implementation of <code>Notifiable</code> wraps a script
 * interpreter and relays its notifications to an optional listener.
 */
public class Evaluator implements Notifiable {

    /**
     * The script interpreter.
     */
    private Interpreter engine = null;

    /**
     * The listener for interpreter notifications.
     */
    private Listener2 listener = null;

    public Evaluator() {

        this(null);
    }

    public Evaluator(Listener2 listener) {

        this(listener, null);
    }

    /**
     * When parent is null, the Evaluator itself is passed as the parent, so the engine gets this
     * both as its Notifiable and as its parent.
     */
    public Evaluator(Listener2 listener, Object parent) {

        // Capture the listener (may be null)
        this.listener = listener;

        // Now instantiate an interpreter - invoke from within a try/catch
        try {

            // Instantiate the engine
            this.engine = new Interpreter(this, parent == null ? (Object)this : parent);

            // Configure the engine while it is initializing
            this.engine.initializing = true;
            // These setters run while initializing is true. They start the engine disabled at
            // level 2, with empty input, output, source and buffer, and with verbose off.
            this.engine.setEnabled(false);
            this.engine.setLevel(2);
            this.engine.setInput(new byte[]{});
            this.engine.setOutput(new byte[]{});
            this.engine.setSource("");
            this.engine.setBuffer(new byte[]{});
            this.engine.setVerbose(false);
        } catch (ScriptException e) {

            // ScriptException is checked, so it is wrapped to keep the constructor free of a
            // throws clause.
            throw new WrappedException(e);
        } finally {
            // Cleared in the finally block, so the flag is reset even when a configuration step throws.
            if (this.engine != null) this.engine.initializing = false;
        }
    }

    /**
     * Evaluates the given script with the interpreter.
     *
     * @param script the script to process
     *
     * @return the result of the evaluation
     */
    public String convert(String script) {

        try {

            return this.engine.evaluate(script);
        } catch (ScriptException e) {

            // ScriptException is checked, so it is wrapped to keep convert free of a throws
            // clause.
            throw new WrappedException(e);
        }
    }

    /**
     * See <code>Notifiable</code> interface.
     */
    @Override
    public void notify(int type, String message) {

        // Relay the message to our listener
        if (this.listener != null) this.listener.notify(type, message);
    }
}
