// Stands in for the SFTP client component of the bundled component library; JSch does the work.
package ObneTix;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.ProxyHTTP;
import com.jcraft.jsch.ProxySOCKS4;
import com.jcraft.jsch.ProxySOCKS5;
import com.jcraft.jsch.Session;

/**
 * An SFTP client: the SSH client (see SshClient) that opens an SFTP channel once connected,
 * reaching the server through a firewall when one is set (type 0 none, 1 HTTP CONNECT tunnel,
 * 2 SOCKS4, 3 SOCKS5). Its events go to an SftpEvents handler.
 */
public class SftpClient extends SshClient {
  protected final SftpEvents sftpEvents;
  protected Channel channel;

  public SftpClient(SftpEvents events, Object caller) {
    super(null, caller);
    this.sftpEvents = events;
  }

  public void setLocalFile(String file) {
    put("LocalFile", file);
  }

  public void setRemoteFile(String file) {
    put("RemoteFile", file);
  }

  public void setFirewallType(int type) {
    put("FirewallType", type);
  }

  public void setFirewallPort(int port) {
    put("FirewallPort", port);
  }

  public void setFirewallHost(String host) {
    put("FirewallHost", host);
  }

  public void setFirewallUser(String user) {
    put("FirewallUser", user);
  }

  public void setFirewallPassword(String password) {
    put("FirewallPassword", password);
  }

  public void setFileMode(String mode) {
    put("FileMode", mode);
  }

  public void setLogLevel(int level) {
    put("LogLevel", level);
  }

  public void setStartByte(long start) {
    put("StartByte", start);
  }

  public void setPassword(String password) {
    put("Password", password);
  }

  @Override
  protected void configure(Session s) throws JSchException {
    String host = value("FirewallHost");
    int port;
    try {
      port = Integer.parseInt(value("FirewallPort"));
    } catch (NumberFormatException e) {
      port = 0;
    }
    String user = value("FirewallUser");
    String password = value("FirewallPassword");
    switch (value("FirewallType")) {
      case "1":
        ProxyHTTP http = port > 0 ? new ProxyHTTP(host, port) : new ProxyHTTP(host);
        if (!user.isEmpty())
          http.setUserPasswd(user, password);
        s.setProxy(http);
        break;
      case "2":
        ProxySOCKS4 socks4 = port > 0 ? new ProxySOCKS4(host, port) : new ProxySOCKS4(host);
        if (!user.isEmpty())
          socks4.setUserPasswd(user, password);
        s.setProxy(socks4);
        break;
      case "3":
        ProxySOCKS5 socks5 = port > 0 ? new ProxySOCKS5(host, port) : new ProxySOCKS5(host);
        if (!user.isEmpty())
          socks5.setUserPasswd(user, password);
        s.setProxy(socks5);
        break;
      default:
        break;
    }
  }

  @Override
  protected void connect() throws ScriptException {
    super.connect();
    try {
      channel = session.openChannel("sftp");
      channel.connect();
    } catch (JSchException e) {
      fireError(302, e.getMessage());
      throw new ScriptException(302, "SFTP channel failed: " + e.getMessage());
    }
  }

  @Override
  protected void disconnect() {
    if (channel != null)
      channel.disconnect();
    channel = null;
    super.disconnect();
  }

  @Override
  protected void fireConnected(int code, String description) {
    if (sftpEvents != null)
      sftpEvents.onConnected(code, description);
  }

  @Override
  protected void fireDisconnected(int code, String description) {
    if (sftpEvents != null)
      sftpEvents.onDisconnected(code, description);
  }

  @Override
  protected void fireError(int code, String description) {
    if (sftpEvents != null)
      sftpEvents.onError(code, description);
  }

  @Override
  protected boolean acceptServerKey(byte[] key, String fingerprint, String algorithm) {
    boolean[] accept = { false };
    if (sftpEvents != null)
      sftpEvents.onServerAuthentication(key, fingerprint, algorithm, "", accept);
    return accept[0];
  }

  @Override
  protected String prompt(String name, String instruction, String prompt, boolean echo) {
    String response = value("Password");
    if (sftpEvents != null)
      sftpEvents.onAuthPrompt(name, instruction, prompt, response, "", echo);
    return response;
  }
}
