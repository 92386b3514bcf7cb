package ObneTix;

/**
 * Settings of a handshake: a timeout in seconds, a second limit, a flag and the number of
 * retries. Which limit and flag the two middle values govern is not known from the code that
 * sets them; they are only kept.
 */
class HandshakeSettings {
  protected int timeout;
  protected int limit;
  protected boolean flag;
  protected int retryCount = 0;

  protected void configure(int timeout, int limit, boolean flag) {
    this.timeout = timeout;
    this.limit = limit;
    this.flag = flag;
  }
}
