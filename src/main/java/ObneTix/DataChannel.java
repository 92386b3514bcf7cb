package ObneTix;

/**
 * Channel between two endpoints that hands arriving data to onData while it is active and open.
 */
class DataChannel implements Switchable {
  protected Object first;
  protected Object second;
  protected boolean active = false;
  protected boolean closed = false;

  DataChannel(Object first, Object second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public void setActive(boolean active) {
    this.active = active;
  }

  public void close() {
    closed = true;
  }

  /** Receives data from the other side of the channel. */
  protected void onData(byte[] data, String label, long timestamp, int flags) {
  }
}
