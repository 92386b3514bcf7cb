package ObneTix;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Body of an OpenPGP data packet, held in memory (getData) or read from a stream. Data is moved
 * through a page: fillPage produces output, copyPage processes a full page of input and flushPage
 * completes it. writePage sends processed bytes to the output.
 */
public class StreamDataHandler extends PgpElement {
  protected static final int PAGE_SIZE = 128 * 1024 + 64;

  protected byte[] page = new byte[PAGE_SIZE];
  protected int pagePosition = 0;
  protected int pageLength = 0;
  protected DynamicBuffer description = new DynamicBuffer();

  private int algorithmId;
  private byte[] data;
  private PushbackInputStream stream;
  private long streamLength = -1;
  private OutputStream output;
  private boolean external = false;

  public void setAlgorithmId(int algorithmId) {
    this.algorithmId = algorithmId;
  }

  public int getHeaderLength() {
    return 2;
  }

  public boolean isStreaming() {
    return stream != null;
  }

  public boolean isExternal() {
    return external;
  }

  public long getStreamLength() {
    return streamLength;
  }

  public byte[] getData() {
    return data;
  }

  public int getDataLength() {
    return data == null ? 0 : data.length;
  }

  public boolean hasMoreData() {
    if (stream == null)
      return false;
    try {
      int b = stream.read();
      if (b < 0)
        return false;
      stream.unread(b);
      return true;
    } catch (IOException e) {
      // Undecided: the next readData call reports the stream error.
      return true;
    }
  }

  /** Reads up to len bytes from the stream; returns the count read, 0 at its end. */
  public int readData(byte[] buffer, int len) throws CoreException {
    int total = 0;
    try {
      while (stream != null && total < len) {
        int n = stream.read(buffer, total, len - total);
        if (n < 0)
          break;
        total += n;
      }
    } catch (IOException e) {
      throw new CoreException(e, 123, e.getMessage());
    }
    return total;
  }

  /** Appends up to max bytes (all with -1) of the stream, or of the in-memory data, to buffer. */
  public void readInto(DataBuffer buffer, int max) throws CoreException {
    if (stream == null) {
      int len = max < 0 ? getDataLength() : Math.min(max, getDataLength());
      buffer.append(data, len);
      return;
    }
    byte[] chunk = new byte[8192];
    int remaining = max < 0 ? Integer.MAX_VALUE : max;
    int n;
    while (remaining > 0 && (n = readData(chunk, Math.min(chunk.length, remaining))) > 0) {
      buffer.append(chunk, n);
      remaining -= n;
    }
  }

  protected void writePage(byte[] bytes, int len) throws CoreException {
    try {
      if (output != null)
        output.write(bytes, 0, len);
    } catch (IOException e) {
      throw new CoreException(e, 123, e.getMessage());
    }
  }

  protected void fillPage() throws CoreException {
    pagePosition = 0;
    pageLength = readData(page, page.length);
  }

  protected void copyPage() throws CoreException {
    writePage(page, pageLength);
    pageLength = 0;
  }

  protected void flushPage() throws CoreException {
    writePage(page, pageLength);
  }

  /** Appends the bytes that precede the data in the packet. */
  protected void appendPrefix(DataBuffer buffer) throws CoreException {
  }

  /** Reads the bytes that precede the data back from the input. */
  protected void refreshPrefix() throws CoreException {
  }

  @Override
  public String toString() {
    description.clear();
    description.append("Algorithm: ");
    description.append(algorithmId);
    return description.getText();
  }
}
