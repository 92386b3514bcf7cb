/*
 * Wraps an SshClient with fixed defaults and forwards each of its events to an optional
 * SshListener. The constructor creates the client with this object as its event target, then
 * applies defaults while the client's loadingDefaults flag is set: disabled, auth mode 0, protocol
 * version 2, compression and cipher lists, empty host and user, port 22 and a 60 second timeout.
 * After that, execCommand passes text commands to the client's config method and returns its
 * reply. Every event callback is a null-guarded pass-through, so a session built without a
 * listener drops all events. Array arguments such as response and accept reach the listener
 * unchanged, so answers written into them go back to the client.
 */
package ObneTix;

public class SshSession
  implements SshEvents
{
  private SshClient session = null;
  private SshListener listener = null;

  public SshSession()
  {
    this(null);
  }

  public SshSession(SshListener sshListener)
  {
    this(sshListener, null);
  }

  public SshSession(SshListener sshListener, Object caller)
  {
    this.listener = sshListener;

    // With no caller given, the session itself is passed to the client as the caller.
    if (caller == null)
      caller = this;

    try
    {
      this.session = new SshClient(this, caller);

      // The flag stays set while defaults are applied and is cleared afterwards, even when a
      // ScriptException cuts the defaults short.
      this.session.loadingDefaults = true;
      this.session.setEnabled(false);
      this.session.setAuthMode(0);
      // The algorithm setters that follow cast the client to SshTransport, so the client must
      // implement that interface.
      this.session.setProtocolVersion(2);

      ((SshTransport) this.session).setCompressionAlgorithms("none,zlib");

      ((SshTransport) this.session).setEncryptionAlgorithms("aes256-ctr,aes192-ctr,aes128-ctr,aes256-cbc,aes192-cbc,aes128-cbc,3des-ctr,3des-cbc,blowfish-cbc,arcfour256,arcfour128,arcfour,cast128-cbc,aes256-gcm@openssh.com,aes128-gcm@openssh.com,chacha20-poly1305@openssh.com");
      ((SshTransport) this.session).setMacAlgorithms("");
      this.session.setHost("");
      this.session.setPort(22);
      this.session.setUser("");
      this.session.setTimeout(60);
    }
    catch (ScriptException e)
    {
      // defaults that cannot be applied are left as they are
    }

    this.session.loadingDefaults = false;
  }

  /**
   * A ScriptException from config is rethrown inside an unchecked WrappedException, so callers
   * need no checked handling.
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

  /**
   * This and each callback below do nothing when no listener was supplied.
   */
  @Override
  public void onConnected(int statusCode, String description)
  {
    if (this.listener != null)
      this.listener.onConnected(statusCode, description);
  }

  @Override
  public void onDisconnected(int statusCode, String description)
  {
    if (this.listener != null)
      this.listener.onDisconnected(statusCode, description);
  }

  @Override
  public void onError(int errorCode, String description)
  {
    if (this.listener != null)
      this.listener.onError(errorCode, description);
  }

  @Override
  public void onLog(int logLevel, String message, String logType)
  {
    if (this.listener != null)
      this.listener.onLog(logLevel, message, logType);
  }

  @Override
  public void onAuthRequest(String[] params)
  {
    if (this.listener != null)
      this.listener.onAuthRequest(params);
  }

  @Override
  public void onPrompt(String name, String instructions, String prompt, String[] response, boolean echo)
  {
    if (this.listener != null)
      this.listener.onPrompt(name, instructions, prompt, response, echo);
  }

  @Override
  public void onServerAuthentication(byte[] hostKey, String fingerprint, String keyAlgorithm, String certSubject, String certIssuer, String status, boolean[] accept)
  {
    if (this.listener != null)
      this.listener.onServerAuthentication(hostKey, fingerprint, keyAlgorithm, certSubject, certIssuer, status, accept);
  }

  @Override
  public void onStatus(String message)
  {
    if (this.listener != null)
      this.listener.onStatus(message);
  }

  @Override
  public void onStdout(byte[] data)
  {
    if (this.listener != null)
      this.listener.onStdout(data);
  }

  @Override
  public void onStderr(byte[] data)
  {
    if (this.listener != null)
      this.listener.onStderr(data);
  }
}
