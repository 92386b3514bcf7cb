/*
 * Writes each incoming data payload to an optional sink, ignoring its label, timestamp and flags.
 */
package ObneTix;

class ByteForwarder extends DataChannel {
  ByteSink target = null;

  public ByteForwarder(Object first, Object second) {
    super(first, second);
  }

  // Forwarding is only active while a target is set.
  public void setTarget(ByteSink newTarget) {
    target = newTarget;
    ((Switchable)this).setActive(target != null);
  }

  public void detach() {
    // Closes first, then clearing the target also marks the channel inactive.
    close();
    setTarget((ByteSink)null);
  }

  @Override
  protected void onData(byte[] data, String label, long timestamp, int flags) {
    if (target != null)
      target.write(data);
  }
}
