// Stands in for the SSH client component of the bundled component library; JSch does the work.
package ObneTix;

import com.jcraft.jsch.HostKey;
import com.jcraft.jsch.HostKeyRepository;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UIKeyboardInteractive;
import com.jcraft.jsch.UserInfo;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * An SSH client configured by setters and by config("Name=Value") (config("Name") returns a
 * value; "Password", "PrivateKeyFile" and "PrivateKeyPassword" are read when connecting).
 * setEnabled(true) connects and setEnabled(false) disconnects, unless loadingDefaults is set. Auth
 * modes: 0 none, 1 password, 2 public key. The server's key is offered to onServerAuthentication
 * and is accepted only when the handler sets accept[0]. Failures are ScriptExceptions.
 */
public class SshClient extends ComponentCore implements SshTransport {
  public boolean loadingDefaults;

  protected final SshEvents events;
  protected Session session;

  public SshClient(SshEvents events, Object caller) {
    this.events = events;
  }

  @Override
  public void setEnabled(boolean enabled) {
    put("Enabled", enabled);
    if (loadingDefaults)
      return;
    if (enabled && session == null)
      connect();
    else if (!enabled && session != null)
      disconnect();
  }

  public void setAuthMode(int mode) {
    put("AuthMode", mode);
  }

  public void setProtocolVersion(int version) {
    put("ProtocolVersion", version);
  }

  public void setHost(String host) {
    put("Host", host);
  }

  public void setPort(int port) {
    put("Port", port);
  }

  public void setUser(String user) {
    put("User", user);
  }

  /** Seconds; 0 waits without limit. */
  public void setTimeout(int seconds) {
    put("Timeout", seconds);
  }

  @Override
  public void setCompressionAlgorithms(String algorithms) {
    put("CompressionAlgorithms", algorithms);
  }

  @Override
  public void setEncryptionAlgorithms(String algorithms) {
    put("EncryptionAlgorithms", algorithms);
  }

  @Override
  public void setMacAlgorithms(String algorithms) {
    put("MacAlgorithms", algorithms);
  }

  /** "Name=Value" sets a setting and returns ""; "Name" returns its value. */
  public String config(String command) throws ScriptException {
    if (command == null)
      throw new ScriptException(201, "No configuration setting given.");
    int eq = command.indexOf('=');
    if (eq < 0)
      return value(command.trim());
    put(command.substring(0, eq).trim(), command.substring(eq + 1));
    return "";
  }

  private int intValue(String name, int def) {
    try {
      return Integer.parseInt(value(name));
    } catch (NumberFormatException e) {
      return def;
    }
  }

  /** Opens the SSH session with the current settings. */
  protected void connect() throws ScriptException {
    try {
      JSch jsch = new JSch();
      int authMode = intValue("AuthMode", 0);
      if (authMode == 2)
        jsch.addIdentity(value("PrivateKeyFile"), value("PrivateKeyPassword").isEmpty() ? null : value("PrivateKeyPassword"));
      Session s = jsch.getSession(value("User"), value("Host"), intValue("Port", 22));
      if (authMode == 1)
        s.setPassword(value("Password"));
      s.setConfig("PreferredAuthentications", authMode == 2 ? "publickey" : authMode == 1 ? "password,keyboard-interactive" : "none");
      String compression = known(value("CompressionAlgorithms"));
      if (!compression.isEmpty()) {
        s.setConfig("compression.s2c", compression);
        s.setConfig("compression.c2s", compression);
      }
      String ciphers = known(value("EncryptionAlgorithms"));
      if (!ciphers.isEmpty()) {
        s.setConfig("cipher.s2c", ciphers);
        s.setConfig("cipher.c2s", ciphers);
      }
      String macs = known(value("MacAlgorithms"));
      if (!macs.isEmpty()) {
        s.setConfig("mac.s2c", macs);
        s.setConfig("mac.c2s", macs);
      }
      s.setHostKeyRepository(new ServerKeyCheck());
      s.setUserInfo(new Prompts());
      configure(s);
      s.connect(intValue("Timeout", 60) * 1000);
      session = s;
      fireConnected(0, "Connected to " + value("Host") + ".");
    } catch (JSchException e) {
      fireError(301, e.getMessage());
      throw new ScriptException(301, "SSH connection failed: " + e.getMessage());
    }
  }

  /** Hook for subclasses to adjust the session before it connects. */
  protected void configure(Session s) throws JSchException {
  }

  protected void disconnect() {
    session.disconnect();
    session = null;
    fireDisconnected(0, "Disconnected.");
  }

  /** The names of a list that the SSH library knows, in the same order. */
  private static String known(String list) {
    List<String> names = new ArrayList<>();
    for (String name : list.split(",")) {
      name = name.trim();
      if (name.equals("zlib"))
        names.add("zlib@openssh.com");
      if (!name.isEmpty() && JSch.getConfig(name) != null || name.equals("none"))
        names.add(name);
    }
    return String.join(",", names);
  }

  static String fingerprint(byte[] key) {
    try {
      byte[] hash = MessageDigest.getInstance("SHA-256").digest(key);
      return "SHA256:" + Base64.getEncoder().withoutPadding().encodeToString(hash);
    } catch (Exception e) {
      return "";
    }
  }

  protected void fireConnected(int code, String description) {
    if (events != null)
      events.onConnected(code, description);
  }

  protected void fireDisconnected(int code, String description) {
    if (events != null)
      events.onDisconnected(code, description);
  }

  protected void fireError(int code, String description) {
    if (events != null)
      events.onError(code, description);
  }

  /** Offers the server's key; true when the handler accepts it. */
  protected boolean acceptServerKey(byte[] key, String fingerprint, String algorithm) {
    boolean[] accept = { false };
    if (events != null)
      events.onServerAuthentication(key, fingerprint, algorithm, "", "", "", accept);
    return accept[0];
  }

  /** Answers a keyboard-interactive prompt through onPrompt. */
  protected String prompt(String name, String instruction, String prompt, boolean echo) {
    String[] response = { value("Password") };
    if (events != null)
      events.onPrompt(name, instruction, prompt, response, echo);
    return response[0];
  }

  private class ServerKeyCheck implements HostKeyRepository {
    @Override
    public int check(String host, byte[] key) {
      String type = "";
      try {
        type = new HostKey(host, key).getType();
      } catch (JSchException e) {
        // the type stays unknown
      }
      return acceptServerKey(key, fingerprint(key), type) ? OK : CHANGED;
    }

    @Override
    public void add(HostKey hostkey, UserInfo ui) {
    }

    @Override
    public void remove(String host, String type) {
    }

    @Override
    public void remove(String host, String type, byte[] key) {
    }

    @Override
    public String getKnownHostsRepositoryID() {
      return "events";
    }

    @Override
    public HostKey[] getHostKey() {
      return new HostKey[0];
    }

    @Override
    public HostKey[] getHostKey(String host, String type) {
      return new HostKey[0];
    }
  }

  private class Prompts implements UserInfo, UIKeyboardInteractive {
    @Override
    public String getPassphrase() {
      return value("PrivateKeyPassword");
    }

    @Override
    public String getPassword() {
      return value("Password");
    }

    @Override
    public boolean promptPassword(String message) {
      return true;
    }

    @Override
    public boolean promptPassphrase(String message) {
      return true;
    }

    @Override
    public boolean promptYesNo(String message) {
      return false;
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public String[] promptKeyboardInteractive(String destination, String name, String instruction, String[] prompts, boolean[] echo) {
      String[] answers = new String[prompts.length];
      for (int i = 0; i < prompts.length; i++)
        answers[i] = prompt(name, instruction, prompts[i], echo[i]);
      return answers;
    }
  }
}
