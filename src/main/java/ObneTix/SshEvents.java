package ObneTix;

/**
 * Events of an SSH client. Answers go back through the array arguments (response, accept).
 */
public interface SshEvents {
  void onConnected(int statusCode, String description);

  void onDisconnected(int statusCode, String description);

  void onError(int errorCode, String description);

  void onLog(int logLevel, String message, String logType);

  void onAuthRequest(String[] params);

  void onPrompt(String name, String instructions, String prompt, String[] response, boolean echo);

  void onServerAuthentication(byte[] hostKey, String fingerprint, String keyAlgorithm, String certSubject, String certIssuer, String status, boolean[] accept);

  void onStatus(String message);

  void onStdout(byte[] data);

  void onStderr(byte[] data);
}
