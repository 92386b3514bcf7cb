/*
 * Declares the callbacks a log component calls, one per kind of event. These cover log entries
 * with thread and call-stack details, messages, mode and level changes, file lists, availability,
 * variables and values, notices, timings, credentials, tags, status codes and data. None of the
 * methods has a default, so an implementer must provide all of them.
 */
package ObneTix;

/**
 * Receives the events of a log component.
 */
public interface EngineEvents {
    void onLogEntry(String unused, String unused1, int unused2, String unused3, long threadId, String threadName,
            String methodName, String callStack, String logInfo, boolean enterLog, boolean exitLog, int eKind);

    void onMessage(String unused, String unused1, String unused2, boolean bool, int mode);

    void onModeChanged(int mode);

    void onFileList(int objType, String fileNames);

    void onAvailability(int reason, int unused, boolean[] available);

    void onVariable(String varName, String varValue);

    void onNotice(int unused, String unused1, String unused2);

    void onValue(String position, String name, String value, String globeSessionId, String globeRequestSequence);

    void onLevel(String level);

    void onTiming(int unused, long timeDiff, long timeBegin, int unused1);

    void onCredentials(byte[] unused, String roleName, String driverName, String userName, boolean[] flags);

    void onTag(String tag);

    void onStatusCode(int status);

    void onData(int unused, long unused1, int tag, byte[] unused2);
}
