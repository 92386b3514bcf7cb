package ObneTix;

/**
 * Receives the events of a call component.
 */
public interface CallEvents {
    void onCaller(int callerCallId, String callerHost);

    void onAddresses(byte[] callerAddresses);

    void onCallInfo(int callerAddressSize, String currentCallerHost, int callerLimitPos, String domainName,
            String clientName, String sponsor, int remoteCallId);
}
