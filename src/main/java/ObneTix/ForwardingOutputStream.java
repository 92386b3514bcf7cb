package ObneTix;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Adapts a DataStream to OutputStream by forwarding single bytes and byte ranges.
 */
class ForwardingOutputStream extends OutputStream
{
  private DataStream sink = null;

  ForwardingOutputStream(DataStream stream)
  {
    this.sink = stream;
  }

  public void write(int b) throws IOException
  {
    this.sink.writeByte(b);
  }

	/**
	 * The inherited write(byte[]) also ends up here, so whole arrays are forwarded in one call.
	 */
	public void write(byte[] buf, int off, int len)
{
this.sink.write(buf, off, len);
	}
}
