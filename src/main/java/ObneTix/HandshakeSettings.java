package ObneTix;

/**
 * Settings of a handshake: the number of retries. configure takes a timeout in seconds, a second
 * limit and a flag, which nothing reads.
 */
class HandshakeSettings {
  protected int retryCount = 0;

  protected void configure(int timeout, int limit, boolean flag) {
  }
}
