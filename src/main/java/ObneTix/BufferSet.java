package ObneTix;

/**
 * Groups four value holders for send, receive, temporary and state data, and clears all of them in
 * reset. clone uses Object.clone, which copies the field references, so a clone shares the same
 * holders with the original.
 */
public class BufferSet
  implements Cloneable
{
  private ValueHolder sendBuffer = new ValueHolder();
  private ValueHolder receiveBuffer = new ValueHolder();
  private ValueHolder tempBuffer = new ValueHolder();

  private ValueHolder stateBuffer = new ValueHolder();

  public void reset()
  {
    this.sendBuffer.clear();
    this.receiveBuffer.clear();
    this.tempBuffer.clear();
    this.stateBuffer.clear();
  }

  @Override
  public Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }
}
