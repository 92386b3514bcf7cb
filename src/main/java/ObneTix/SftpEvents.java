/*
 * Declares the callbacks an SFTP client raises: connection and disconnection, directory entries,
 * transfer start, progress and end, status, reply, log, notice and error reports, and prompts for
 * confirmation, keyboard-interactive authentication and host key checks.
 */
package ObneTix;

/**
 * Events of an SFTP client. Answers go back through the accept arrays.
 */
public interface SftpEvents {
  void onConnected(int statusCode, String description);

  void onTransferEnd(String localPath, int direction, String remotePath);

  void onDirList(String entry, String name, String size, String time, String owner, String attributes);

  void onDisconnected(int statusCode, String description);

  void onStatusCode(int code);

  void onError(int errorCode, String description);

  void onNotice(String message, String language);

  void onLog(int logLevel, String message, String logType);

  void onConfirm(String message, boolean[] accept);

  void onRemoteStatus(String name, String detail);

  void onAuthPrompt(String name, String instructions, String prompt, String response, String language, boolean echo);

  /**
   * Gives the host key as raw bytes with its fingerprint and algorithm; the handler decides
   * acceptance through the accept array.
   */
  void onServerAuthentication(byte[] hostKey, String fingerprint, String keyAlgorithm, String status, boolean[] accept);

  void onStatus(String message);

  void onReplyCode(int code);

  void onTransferStart(String localPath, int direction, String remotePath);

  void onTransfer(int direction, long bytesTransferred, int percentDone, byte[] data);
}
