package ObneTix;

/**
 * Channel between two endpoints; a subclass receives arriving data in onData. Nothing reads the
 * active and closed states, so they are not kept.
 */
class DataChannel implements Switchable {
  DataChannel(Object first, Object second) {
  }

  @Override
  public void setActive(boolean active) {
  }

  public void close() {
  }

  /** Receives data from the other side of the channel. */
  protected void onData(byte[] data, String label, long timestamp, int flags) {
  }
}
