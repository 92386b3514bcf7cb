// Stands in for the TCP client of the bundled socket component: JDK sockets and JSSE.
package ObneTix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * A TCP client that hands every run of received bytes to its message handler, from a reader
 * thread of its own. With SSL start mode "EXPLICIT" the connection starts in plain text and the
 * first reply (the answer to the PostgreSQL SSLRequest) is followed by startSsl(), which turns the
 * socket into TLS. The firewall settings route the socket through a SOCKS or HTTP CONNECT proxy
 * (with proxy login). With UseSSH, setConnected(true) opens an SSH session and startSshTunnel()
 * connects the socket through a port it forwards to the server.
 */
public class ProtocolStream {
	private static final SslSocketFactoryCache acceptAnyFactory = new SslSocketFactoryCache();

	private final String host;
	private final int port;
	private String name;
	private ConnectionLogger logger;
	private int timeout;
	private int inBufferSize = 65536;
	private ConnectionEventListener eventListener;
	private MessageHandler messageHandler;
	private ByteArrayOutputStream undelivered = new ByteArrayOutputStream();

	// SSH tunnel
	private boolean useSsh;
	private String sshServer;
	private int sshPort;
	private String sshUser;
	private String sshPassword;
	private String sshServerFingerPrint;
	private ClientCertificate sshClientCert;
	private String sshAuthMode;
	private SshClient sshClient;

	// firewall
	private String firewallHost;
	private int firewallPort;
	private String firewallUser;
	private String firewallPassword;
	private int firewallType;

	// SSL
	private ClientCertificate sslClientCert;
	private String sslServerCert;
	private String sslStartMode = "NONE";
	private boolean sslPending;

	private Socket socket;
	private InputStream input;
	private OutputStream output;
	private final Object writeLock = new Object();
	private volatile boolean connected;

	public ProtocolStream(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * Takes the stream settings of the connection: IntConfigInBufferSize, the size of the reads.
	 */
	public void applyProperties(ConnectionProperties props) {
		String size = props.getProperty("IntConfigInBufferSize");
		try {
			if (size != null && size.length() > 0)
				inBufferSize = Math.max(1024, Math.min(Integer.decode(size), 1 << 24));
		} catch (NumberFormatException e) {
			// keep the default
		}
	}

	public void setUseSsh(boolean useSsh) {
		this.useSsh = useSsh;
	}

	public void setSshServer(String sshServer) {
		this.sshServer = sshServer;
	}

	public void setSshPort(int sshPort) {
		this.sshPort = sshPort;
	}

	public void setSshUser(String sshUser) {
		this.sshUser = sshUser;
	}

	public void setSshPassword(String sshPassword) {
		this.sshPassword = sshPassword;
	}

	public void setSshServerFingerPrint(String fingerPrint) {
		this.sshServerFingerPrint = fingerPrint;
	}

	public void enableSshTrace() {
	}

	public void setSshClientCert(int type, String cert, String password, String subject) {
		this.sshClientCert = new ClientCertificate(type, cert, password, subject);
	}

	public void setSshAuthMode(String mode) {
		this.sshAuthMode = mode;
	}

	/**
	 * Forwards a local port through the SSH session that setConnected(true) opened to the server,
	 * and connects the stream to that port.
	 */
	public void startSshTunnel() throws Exception {
		if (sshClient == null)
			throw new ConnectionFailedException("The SSH session is not open.");
		int localPort = sshClient.session.setPortForwardingL("127.0.0.1", 0, host, port);
		log(2, "SSH tunnel from 127.0.0.1:" + localPort + " to " + host + ":" + port);
		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress("127.0.0.1", localPort), connectTimeout());
		} catch (IOException e) {
			s.close();
			close();
			throw e;
		}
		attach(s);
	}

	/**
	 * Closes the SSH session and with it the tunnel.
	 */
	public void stopSshTunnel() {
		SshClient client;
		synchronized (this) {
			client = sshClient;
			sshClient = null;
		}
		if (client != null)
			client.setEnabled(false);
	}

	public void setConfig(String config) {
	}

	public void setEventListener(ConnectionEventListener listener) {
		this.eventListener = listener;
	}

	public void setFirewallHost(String host) {
		this.firewallHost = host;
	}

	public void setFirewallPort(int port) {
		this.firewallPort = port;
	}

	public void setFirewallUser(String user) {
		this.firewallUser = user;
	}

	public void setFirewallPassword(String password) {
		this.firewallPassword = password;
	}

	/**
	 * 0 none, 1 HTTP CONNECT tunnel, 2 SOCKS4, 3 SOCKS5.
	 */
	public void setFirewallType(int type) {
		this.firewallType = type;
	}

	public void setSslClientCert(int type, String cert, String password, String subject) {
		this.sslClientCert = new ClientCertificate(type, cert, password, subject);
	}

	/**
	 * The certificate to accept from the server (PEM text, a file, or the hex MD5, SHA-1 or
	 * SHA-256 thumbprint of the certificate): it or a certificate it issued; empty or "*" accepts any.
	 */
	public void setSslServerCert(String cert) {
		this.sslServerCert = cert;
	}

	/**
	 * "EXPLICIT": plain text until startSsl(); "NONE": no TLS.
	 */
	public void setSslStartMode(String mode) {
		this.sslStartMode = mode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLogger(ConnectionLogger logger) {
		this.logger = logger;
	}

	/**
	 * The connect timeout in seconds.
	 */
	public void setTimeout(int seconds) {
		this.timeout = seconds;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isOpen() {
		return connected;
	}

	/**
	 * Receives what the stream reads from now on, starting with what arrived while there was none.
	 */
	public void setMessageHandler(MessageHandler handler) {
		synchronized (undelivered) {
			this.messageHandler = handler;
			if (handler != null && undelivered.size() > 0) {
				byte[] pending = undelivered.toByteArray();
				undelivered.reset();
				deliver(pending, pending.length);
			}
		}
	}

	/**
	 * Connects (true) or closes (false) the socket; a failed connect throws UncheckedIOException.
	 */
	public void setConnected(boolean connect) {
		if (connect) {
			if (!connected) {
				try {
					open();
				} catch (IOException e) {
					throw new UncheckedIOException("Cannot connect to " + host + ":" + port + ": " + e.getMessage(), e);
				}
			}
		} else {
			close();
		}
	}

	/**
	 * Sends len bytes of data from off.
	 */
	public void a(byte[] data, int off, int len) throws Exception {
		synchronized (writeLock) {
			if (!connected)
				throw new CommunicationException("The connection is closed.");
			output.write(data, off, len);
			output.flush();
		}
	}

	/**
	 * Turns the connection into TLS after the server agreed to SSLRequest.
	 */
	public synchronized void startSsl() throws Exception {
		SSLSocketFactory factory = createSslFactory();
		SSLSocket ssl = (SSLSocket)factory.createSocket(socket, host, port, true);
		ssl.setUseClientMode(true);
		ssl.startHandshake();
		synchronized (writeLock) {
			socket = ssl;
			input = ssl.getInputStream();
			output = ssl.getOutputStream();
		}
		sslPending = false;
		log(3, "TLS started: " + ssl.getSession().getProtocol());
		notifyAll();
	}

	/**
	 * Connects the socket, through the firewall when one is set. With UseSSH only the SSH session
	 * opens here (through the firewall); startSshTunnel connects the socket.
	 */
	private void open() throws IOException {
		if (useSsh) {
			openSshSession();
			connected = true;
			return;
		}
		log(2, "Connecting to " + host + ":" + port);
		com.jcraft.jsch.Proxy proxy = createFirewallProxy();
		Socket s;
		if (proxy != null) {
			try {
				proxy.connect(null, host, port, connectTimeout());
			} catch (Exception e) {
				proxy.close();
				throw new IOException("The firewall " + firewallHost + ":" + firewallPort + " refused: " + e.getMessage(), e);
			}
			s = proxy.getSocket();
			s.setSoTimeout(0);
		} else {
			s = new Socket();
			try {
				s.connect(new InetSocketAddress(host, port), connectTimeout());
			} catch (IOException e) {
				s.close();
				throw e;
			}
		}
		attach(s);
	}

	private int connectTimeout() {
		return timeout <= 0 || timeout == Integer.MAX_VALUE ? 0 : timeout * 1000;
	}

	/**
	 * The firewall as a proxy of the SSH library (1 HTTP CONNECT, 2 SOCKS4, 3 SOCKS5), logging in
	 * with FirewallUser and FirewallPassword when a user is set; null without a firewall.
	 */
	private com.jcraft.jsch.Proxy createFirewallProxy() {
		if (firewallHost == null || firewallHost.length() == 0)
			return null;
		boolean login = firewallUser != null && firewallUser.length() > 0;
		String password = firewallPassword == null ? "" : firewallPassword;
		if (firewallType == 1) {
			com.jcraft.jsch.ProxyHTTP http = new com.jcraft.jsch.ProxyHTTP(firewallHost, firewallPort);
			if (login)
				http.setUserPasswd(firewallUser, password);
			return http;
		} else if (firewallType == 2) {
			com.jcraft.jsch.ProxySOCKS4 socks4 = new com.jcraft.jsch.ProxySOCKS4(firewallHost, firewallPort);
			if (login)
				socks4.setUserPasswd(firewallUser, password);
			return socks4;
		} else if (firewallType == 3) {
			com.jcraft.jsch.ProxySOCKS5 socks5 = new com.jcraft.jsch.ProxySOCKS5(firewallHost, firewallPort);
			if (login)
				socks5.setUserPasswd(firewallUser, password);
			return socks5;
		}
		return null;
	}

	/**
	 * Opens the SSH session to SSHServer: auth mode None, Public_Key (the SSHClientCert key file)
	 * or else Password; a server key whose fingerprint differs from SSHServerFingerprint is refused.
	 */
	private void openSshSession() throws IOException {
		SshClient client = new SshClient(null, this) {
			@Override
			protected void configure(com.jcraft.jsch.Session s) {
				s.setDaemonThread(true);
				com.jcraft.jsch.Proxy proxy = createFirewallProxy();
				if (proxy != null)
					s.setProxy(proxy);
			}

			@Override
			protected boolean acceptServerKey(byte[] key, String fingerprint, String algorithm) {
				return matchesSshFingerprint(key, fingerprint);
			}
		};
		client.setAuthMode("None".equalsIgnoreCase(sshAuthMode) ? 0 : "PUBLIC_KEY".equalsIgnoreCase(sshAuthMode) ? 2 : 1);
		client.setHost(sshServer);
		client.setPort(sshPort);
		client.setUser(sshUser);
		client.setTimeout(connectTimeout() / 1000);
		client.config("Password=" + (sshPassword == null ? "" : sshPassword));
		if (sshClientCert != null) {
			client.config("PrivateKeyFile=" + sshClientCert.getCert());
			client.config("PrivateKeyPassword=" + new String(sshClientCert.getPassword()));
		}
		log(2, "Connecting to the SSH server " + sshServer + ":" + sshPort);
		try {
			client.setEnabled(true);
		} catch (ScriptException e) {
			throw new IOException(e.getMessage(), e);
		}
		sshClient = client;
	}

	/**
	 * True without SSHServerFingerprint, else when it is the key's SHA256 fingerprint (with or
	 * without "SHA256:") or its MD5 fingerprint in hex pairs.
	 */
	private boolean matchesSshFingerprint(byte[] key, String sha256) {
		String expected = sshServerFingerPrint == null ? "" : sshServerFingerPrint.trim();
		if (expected.length() == 0 || expected.equals(sha256) || ("SHA256:" + expected).equals(sha256))
			return true;
		StringBuilder md5 = new StringBuilder();
		try {
			for (byte b : java.security.MessageDigest.getInstance("MD5").digest(key))
				md5.append(md5.length() > 0 ? ":" : "").append(String.format("%02x", b & 0xff));
		} catch (Exception e) {
			return false;
		}
		boolean match = expected.replaceFirst("(?i)^MD5:", "").equalsIgnoreCase(md5.toString());
		if (!match)
			log(1, "The SSH server's key " + sha256 + " does not match SSHServerFingerprint.");
		return match;
	}

	/**
	 * Makes the connected socket the stream's and starts reading from it.
	 */
	private void attach(Socket s) throws IOException {
		s.setTcpNoDelay(true);
		s.setKeepAlive(true);
		socket = s;
		input = s.getInputStream();
		output = s.getOutputStream();
		sslPending = "EXPLICIT".equalsIgnoreCase(sslStartMode);
		connected = true;
		Thread reader = new Thread(this::readLoop, "ProtocolStream-" + (name == null ? host + ":" + port : name));
		reader.setDaemon(true);
		reader.start();
	}

	private void close() {
		Socket s;
		synchronized (this) {
			if (!connected)
				return;
			connected = false;
			s = socket;
			notifyAll();
		}
		stopSshTunnel();
		try {
			if (s != null)
				s.close();
		} catch (IOException e) {
			// closing anyway
		}
		log(2, "Disconnected");
	}

	private void readLoop() {
		byte[] buffer = new byte[inBufferSize];
		String reason = "Connection closed by the server.";
		try {
			while (connected) {
				InputStream in;
				synchronized (this) {
					in = input;
				}
				int n = in.read(buffer);
				if (n < 0)
					break;
				synchronized (undelivered) {
					if (messageHandler == null)
						undelivered.write(buffer, 0, n);
					else
						deliver(buffer, n);
				}
				// In plain text before TLS only the one-byte SSL reply comes; wait for startSsl.
				synchronized (this) {
					while (sslPending && connected)
						wait();
				}
			}
		} catch (Exception e) {
			reason = e.getMessage();
		}
		boolean lost;
		synchronized (this) {
			lost = connected;
			connected = false;
			notifyAll();
		}
		if (lost) {
			log(2, "Connection lost: " + reason);
			try {
				socket.close();
			} catch (IOException e) {
				// closing anyway
			}
			if (eventListener != null)
				eventListener.onConnectionClosed(1, reason);
		}
	}

	private void deliver(byte[] data, int len) {
		try {
			if (!messageHandler.receive(data, 0, len))
				log(2, "Received data was refused.");
		} catch (Exception e) {
			log(2, "Received data failed: " + e.getMessage());
		}
	}

	private SSLSocketFactory createSslFactory() throws Exception {
		boolean verify = sslServerCert != null && sslServerCert.length() > 0 && !"*".equals(sslServerCert);
		if (!verify && sslClientCert == null) {
			synchronized (acceptAnyFactory) {
				if (!acceptAnyFactory.matches(false, null))
					acceptAnyFactory.store(buildFactory(false), false, null);
				return acceptAnyFactory.getSocketFactory();
			}
		}
		return buildFactory(verify);
	}

	private SSLSocketFactory buildFactory(boolean verify) throws Exception {
		KeyManager[] keys = null;
		if (sslClientCert != null) {
			KeyStore store = sslClientCert.loadKeyStore();
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(store, sslClientCert.getPassword());
			keys = kmf.getKeyManagers();
		}
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys, new TrustManager[] { verify ? new PinnedTrust(sslServerCert) : new AnyTrust() }, null);
		return context.getSocketFactory();
	}

	private static List<X509Certificate> loadCertificates(String text) throws Exception {
		byte[] data = text.contains("-----BEGIN") ? text.getBytes(StandardCharsets.US_ASCII) : Files.readAllBytes(Paths.get(text));
		Collection<? extends Certificate> certs = CertificateFactory.getInstance("X.509").generateCertificates(new ByteArrayInputStream(data));
		List<X509Certificate> result = new ArrayList<X509Certificate>();
		for (Certificate c : certs)
			result.add((X509Certificate)c);
		return result;
	}

	private void log(int level, String text) {
		if (logger != null && logger.isEnabled(level, LogTopic.DEFAULT))
			logger.log(level, LogTopic.DEFAULT.withSource(name), text);
	}

	/**
	 * Accepts any server certificate.
	 */
	private static class AnyTrust implements X509TrustManager {
		public void checkClientTrusted(X509Certificate[] chain, String authType) {
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType) {
		}

		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	}

	/**
	 * Accepts a server whose chain holds one of the given certificates or is issued by one, or
	 * holds the certificate of the given thumbprint.
	 */
	private static class PinnedTrust implements X509TrustManager {
		private final List<X509Certificate> accepted;
		private final String thumbprint;
		private X509TrustManager issuers;

		PinnedTrust(String expected) throws Exception {
			String hex = expected.replaceAll("[\\s:]", "").toLowerCase();
			boolean isThumbprint = hex.matches("[0-9a-f]{32}|[0-9a-f]{40}|[0-9a-f]{64}") && !Files.exists(Paths.get(expected));
			this.thumbprint = isThumbprint ? hex : null;
			this.accepted = isThumbprint ? new ArrayList<X509Certificate>() : loadCertificates(expected);
			if (accepted.isEmpty())
				return;
			KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
			store.load(null, null);
			for (int i = 0; i < accepted.size(); i++)
				store.setCertificateEntry("c" + i, accepted.get(i));
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(store);
			this.issuers = (X509TrustManager)tmf.getTrustManagers()[0];
		}

		public void checkClientTrusted(X509Certificate[] chain, String authType) {
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			for (X509Certificate c : chain) {
				if (accepted.contains(c))
					return;
				if (thumbprint != null && thumbprint.equals(CertUtil.fingerprint(thumbprint.length() == 32 ? "MD5" : thumbprint.length() == 40 ? "SHA1" : "SHA256", c.getEncoded())))
					return;
			}
			try {
				if (issuers == null)
					throw new CertificateException("no match");
				issuers.checkServerTrusted(chain, authType);
			} catch (CertificateException e) {
				throw new CertificateException("The server certificate (" + chain[0].getSubjectX500Principal().getName() + ") is not the one in SSLServerCert nor issued by it.", e);
			}
		}

		public X509Certificate[] getAcceptedIssuers() {
			return accepted.toArray(new X509Certificate[accepted.size()]);
		}
	}
}
