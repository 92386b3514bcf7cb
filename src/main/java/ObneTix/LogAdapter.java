/*
 * Wraps a LogEngine and passes each event the engine raises on to an optional listener. The
 * constructor creates the engine with this adapter as its event sink and applies default settings
 * while the engine's initializing flag is set. Every callback forwards its arguments unchanged, in
 * the same order, and does nothing when no listener was given. lookupValue reads a configuration
 * value from the engine.
 */
package ObneTix;

public class LogAdapter implements EngineEvents {
    private LogEngine engine = null;
    private EngineEventListener listener = null;

    /**
     * Both shorter constructors chain to the three-argument form, passing null for the missing
     * values.
     */
    public LogAdapter() {
        this(null);
    }

    public LogAdapter(EngineEventListener listener) {
        this(listener, null);
    }

    public LogAdapter(EngineEventListener listener, Object lifeCycle) {
        this.listener = listener;

        try {
            // When no lifeCycle object is given, the adapter itself is passed as the engine's
            // second argument.
            engine = new LogEngine(this, lifeCycle == null ? this : lifeCycle);

            // The defaults and the timeout are applied with initializing set to true. A
            // CoreException from any setter skips the remaining ones and is swallowed, and the
            // flag is cleared after the try block.
            engine.initializing = true;
            {
                engine.setEnabled(false);
                engine.setName("");
                engine.setMode(0);
                engine.setDescription("");
                engine.setVerbose(false);
                engine.setLevel(0);
            }
            engine.setTimeout(60);
        } catch (CoreException ecx) {
            // defaults could not be applied
        }

        engine.initializing = false;
    }

    /**
     * Wraps a CoreException from the engine in an unchecked exception, so callers need not declare
     * it.
     */
    public String lookupValue(String tag) {
        try {
            return engine.config(tag);
        } catch (CoreException ecx) {
            throw new UncheckedEngineException(ecx);
        }
    }

    /**
     * All twelve values, including those named unused, reach the listener as received.
     */
    @Override
    public void onLogEntry(
            String unused,
            String unused1,
            int unused2,
            String unused3,
            long threadId,
            String threadName,
            String methodName,
            String callStack,
            String logInfo,
            boolean enterLog,
            boolean exitLog,
            int eKind) {
        if (listener != null) {
            listener.onLogEntry(unused, unused1, unused2, unused3, threadId, threadName, methodName, callStack
                    , logInfo, enterLog, exitLog, eKind);
        }
    }

    @Override
    public void onMessage(
            String unused, String unused1, String unused2, boolean bool, int mode) {
        if (listener != null) {
            listener.onMessage(unused, unused1, unused2, bool, mode);
        }
    }

    @Override
    public void onModeChanged(int mode) {
        if (listener != null) {
            listener.onModeChanged(mode);
        }
    }

    @Override
    public void onFileList(int objType, String fileNames) {
        if (listener != null) {
            listener.onFileList(objType, fileNames);
        }
    }

    /**
     * The array is passed by reference, so values the listener writes into it are seen by the
     * caller.
     */
    @Override
    public void onAvailability(int reason, int unused, boolean available[]) {
        if (listener != null) {
            listener.onAvailability(reason, unused, available);
        }
    }

    @Override
    public void onVariable(String varName, String varValue) {
        if (listener != null) {
            listener.onVariable(varName, varValue);
        }
    }

    @Override
    public void onNotice(int unused, String unused1, String unused2) {
        if (listener != null) {
            listener.onNotice(unused, unused1, unused2);
        }
    }

    @Override
    public void onValue(
            String position,
            String name,
            String value,
            String globeSessionId,
            String globeRequestSequence) {
        if (listener != null) {
            listener.onValue(position, name, value, globeSessionId, globeRequestSequence);
        }
    }

    @Override
    public void onLevel(String level) {
        if (listener != null) {
            listener.onLevel(level);
        }
    }

    @Override
    public void onTiming(int unused, long timeDiff, long timeBegin, int unused1) {
        if (listener != null) {
            listener.onTiming(unused, timeDiff, timeBegin, unused1);
        }
    }

    /**
     * The byte array and the flags array reach the listener as the same objects, not copies.
     */
    @Override
    public void onCredentials(byte[] unused, String roleName, String driverName, String userName, boolean[] flags) {
        if (listener != null) {
            listener.onCredentials(unused, roleName, driverName, userName, flags);
        }
    }

    @Override
    public void onTag(String tag) {
        if (listener != null) {
            listener.onTag(tag);
        }
    }

    @Override
    public void onStatusCode(int status) {
        if (listener != null) {
            listener.onStatusCode(status);
        }
    }

    @Override
    public void onData(
            int unused,
            long unused_1,
            int tag,
            byte[] unused_2) {
        if (listener != null) {
            listener.onData(unused, unused_1, tag, unused_2);
        }
    }
}
