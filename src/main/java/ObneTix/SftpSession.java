/*
 * Wraps an SftpClient with fixed defaults and forwards each of its events to an optional
 * SftpListener. The constructor creates the client with this object as its event target, then
 * applies defaults while loadingDefaults is set: disabled, empty local and remote files, auth mode
 * 0, firewall type 0 with empty host, user and password, port 0, empty host and user, file mode
 * "write", log level 0, a 60 second timeout, start byte 0 and an empty password. Defaults that
 * raise a ScriptException are skipped, and the flag is cleared either way. execCommand sends a
 * text command to the client's config method and returns its reply, rethrowing failures as an
 * unchecked WrappedException. The callbacks cover connection, transfer progress, directory
 * listing, prompts, confirmations and server key checks, and each one is a null-guarded
 * pass-through, so without a listener every event is dropped. The accept arrays are passed to the
 * listener unchanged, so values it writes into them go back to the client.
 */
package ObneTix;

public class SftpSession
  implements SftpEvents
{
  private SftpClient session = null;
  private SftpListener listener = null;

  public SftpSession() {
    this(null);
  }

  public SftpSession(SftpListener sftpListener) {
    this(sftpListener, null);
  }

  public SftpSession(SftpListener sftpListener, Object caller)
  {
    this.listener = sftpListener;

    // A null caller is replaced by the session itself before the client is built.
    if (caller == null)
      caller = this;

    try
    {
      this.session = new SftpClient(this, caller);

      // Defaults are applied only while this flag is set; the flag is cleared after the try block
      // regardless of outcome.
      this.session.loadingDefaults = true;
      this.session.setEnabled(false);
      this.session.setLocalFile("");
      this.session.setRemoteFile("");
      this.session.setAuthMode(0);
      this.session.setFirewallType(0);
      this.session.setFirewallPort(0);
      this.session.setFirewallHost("");
      this.session.setFirewallUser("");
      this.session.setFirewallPassword("");
      this.session.setPort(0);
      this.session.setHost("");
      // Transfers default to the "write" file mode until a command changes it.
      this.session.setFileMode("write");
      this.session.setUser("");
      this.session.setLogLevel(0);
      this.session.setTimeout(60);
      this.session.setStartByte(0L);
      this.session.setPassword("");
    }
    catch (ScriptException e)
    {
      // defaults that cannot be applied are left as they are
    }

    this.session.loadingDefaults = false;
  }

  /**
   * The reply string from the client's config is returned as is.
   */
  public String execCommand(String command)
  {
    String str;
    try
    {
      str = this.session.config(command);
    }
    catch (ScriptException e)
    {
      throw new WrappedException(e);
    }
    return str;
  }

  @Override
  public void onConnected(int statusCode, String description)
  {
    if (this.listener != null)
      this.listener.onConnected(statusCode, description);
  }

  @Override
  public void onTransferEnd(String localPath, int direction, String remotePath)
  {
    if (this.listener != null)
      this.listener.onTransferEnd(localPath, direction, remotePath);
  }

  @Override
  public void onDirList(String entry, String name, String size, String time, String owner, String attributes)
  {
    if (this.listener != null)
      this.listener.onDirList(entry, name, size, time, owner, attributes);
  }

  @Override
  public void onDisconnected(int statusCode, String description)
  {
    if (this.listener != null)
      this.listener.onDisconnected(statusCode, description);
  }

  @Override
  public void onStatusCode(int code)
  {
    if (this.listener != null)
      this.listener.onStatusCode(code);
  }

  @Override
  public void onError(int errorCode, String description)
  {
    if (this.listener != null)
      this.listener.onError(errorCode, description);
  }

  @Override
  public void onNotice(String message, String language)
  {
    if (this.listener != null)
      this.listener.onNotice(message, language);
  }

  @Override
  public void onLog(int logLevel, String message, String logType)
  {
    if (this.listener != null)
      this.listener.onLog(logLevel, message, logType);
  }

  @Override
  public void onConfirm(String message, boolean[] accept)
  {
    if (this.listener != null)
      this.listener.onConfirm(message, accept);
  }

  @Override
  public void onRemoteStatus(String name, String detail)
  {
    if (this.listener != null)
      this.listener.onRemoteStatus(name, detail);
  }

  @Override
  public void onAuthPrompt(String name, String instructions, String prompt, String response, String language, boolean echo)
  {
    if (this.listener != null)
      this.listener.onAuthPrompt(name, instructions, prompt, response, language, echo);
  }

  @Override
  public void onServerAuthentication(byte[] hostKey, String fingerprint, String keyAlgorithm, String status, boolean[] accept)
  {
    if (this.listener != null)
      this.listener.onServerAuthentication(hostKey, fingerprint, keyAlgorithm, status, accept);
  }

  @Override
  public void onStatus(String message)
  {
    if (this.listener != null)
      this.listener.onStatus(message);
  }

  @Override
  public void onReplyCode(int code)
  {
    if (this.listener != null)
      this.listener.onReplyCode(code);
  }

  @Override
  public void onTransferStart(String localPath, int direction, String remotePath)
  {
    if (this.listener != null)
      this.listener.onTransferStart(localPath, direction, remotePath);
  }

  /**
   * Transfer progress passes the direction, the running byte count, the percentage and the data
   * chunk straight to the listener.
   */
  @Override
  public void onTransfer(int direction, long bytesTransferred, int percentDone, byte[] data)
  {
    if (this.listener != null)
      this.listener.onTransfer(direction, bytesTransferred, percentDone, data);
  }
}
