/*
 * Caches one SSLSocketFactory with the verification flag and client certificate it was built for.
 * matches succeeds only if a factory is stored, the flags are equal and the certificate is the
 * same instance. store replaces all three.
 */
package ObneTix;

import javax.net.ssl.SSLSocketFactory;

class SslSocketFactoryCache {
  private SSLSocketFactory socketFactory = null;
  private ClientCertificate keyConfig = null;
  private boolean verifyPeers = false;

  public SSLSocketFactory getSocketFactory() {
    return socketFactory;
  }

  public boolean matches(boolean verifyPeers, ClientCertificate keyConfig) {
    if (socketFactory == null)
      return false;
    return (this.verifyPeers == verifyPeers) && (this.keyConfig == keyConfig);
  }

  public void store(SSLSocketFactory socketFactory, boolean verifyPeers, ClientCertificate keyConfig)
      throws CloneNotSupportedException {
    this.socketFactory = socketFactory;
    this.verifyPeers = verifyPeers;
    this.keyConfig = keyConfig;
  }
}
