/*
 * Reassembles length-prefixed packets from bytes pushed in through receive and hands them to a
 * consumer one at a time through nextChunk. feedData gathers a five-byte header, possibly across
 * several calls, then allocates a pooled chunk of the full packet size and fills it. commitChunk
 * queues each finished chunk under lock and wakes the waiting consumer; when the queued backlog
 * passes a threshold, it briefly stalls the producer. Failures are stored and come back as
 * CommunicationException from nextChunk or send.
 */
package ObneTix;

import java.util.LinkedList;
import java.util.Queue;

public class BufferedPacketReader implements StreamByteSink{

  private Object lock = new Object();
  private ChunkAllocator chunkPool = new ChunkAllocator(1024, 8192, 1024 * 64);
  private Queue<ReceivedChunk> pendingChunks = new LinkedList<ReceivedChunk>();
  /**
   * Header bytes gathered so far for the packet being read; headerLength counts them, up to five.
   */
  private byte[] header;
  private int headerLength;
  private ReceivedChunk currentChunk;
  private boolean draining = false;
  private boolean closed = false;
  private Exception error = null;
  /**
   * Static, so the number appended to each timeout message counts up across all readers.
   */
  private static int timeoutCount = 1;
  /**
   * Backlog in bytes above which the producer stalls; it starts at 51200 and throughput recomputes
   * it after each drain.
   */
  private long bufferThreshold = 1024*50;
  private long bufferedBytes;
  private int expectedLength;
  private boolean finalChunk;
  /**
   * Wait budget for nextChunk, taken from the connection timeout and spent one second per wait.
   */
  private int retries;
  private QueryExecutorImpl connection;
  /**
   * Set by commitChunk and cleared on every nextChunk exit, so the wait loop ends as soon as a new
   * chunk is queued.
   */
  private boolean readable;
  private BufferLimiter throughput;

  public BufferedPacketReader(QueryExecutorImpl connection) {
    this.retries = connection.getTimeout();
    this.header = new byte[5];
    this.headerLength = 0;
    this.expectedLength = -1;
    this.connection = connection;
    throughput = new BufferLimiter(connection.getMaxConnectionBuffers());
  }

  private int readPacketLength() {
    // Bytes 1 to 4 hold a big-endian length and one is added for byte 0, so a length field of 8
    // gives 9 bytes: the 5 header bytes plus 4 more.
    return headerLength < 5 ? -1 : BigEndian.readInt(header, 1) + 1;
  }

  private int copyHeader(byte[] data, int offset, int length) {
    int headerLeft = header.length - headerLength;
    int toCopy = Math.min(headerLeft, length);
    System.arraycopy(data, offset, header, headerLength, toCopy);
    headerLength += toCopy;
    return toCopy;
  }

  private void feedData(byte[] data, int offset, int length) throws Exception {
    int remaining = length;
    if (expectedLength == -1) {
      // Takes only the header bytes still missing. If 3 bytes arrive, all 3 go to the header and
      // the length stays -1; if 10 more arrive, copyHeader takes just the 2 missing bytes and 8
      // remain for the body.
      int headerLimit = finalChunk ? 1 : length < 5 ? length : 5;
      int copied = copyHeader(data, offset, headerLimit);
      offset += copied;
      remaining -= copied;
      expectedLength = finalChunk ? 1 : readPacketLength();
      if (expectedLength == -1)
        return;
      // The chunk is sized for the whole packet and gets the header first, so its length counts
      // header bytes toward expectedLength.
      currentChunk = chunkPool.allocate(expectedLength);
      currentChunk.append(header, 0, headerLength);
    }
    int needed = expectedLength - currentChunk.length();
    if (remaining <= needed) {
      currentChunk.append(data, offset, remaining);
      if (currentChunk.length() < expectedLength)
        return;
      commitChunk();
    } else {
      if (needed > 0)
        currentChunk.append(data, offset, needed);
      commitChunk();
      if (remaining - needed > 0) {
        feedData(data, offset + needed, remaining - needed);
      }
    }
  }

  private void commitChunk() throws InterruptedException {
    synchronized (lock) {
      if (finalChunk) {
        // A final chunk is queued as its first byte only and is not added to bufferedBytes.
        pendingChunks.add(currentChunk.head(1));
        finalChunk = false;
      } else {
        pendingChunks.add(currentChunk);
        bufferedBytes += currentChunk.length();
      }
      expectedLength = -1;
      final byte zero = 0;
      header[0] = zero;
      header[1] = zero;
      header[2] = zero;
      header[3] = zero;
      header[4] = zero;
      headerLength = 0;
      currentChunk = null;
      readable = true;
      if (bufferedBytes > bufferThreshold && !closed) {
        draining = true;
      }
      ProtocolUtil.notifyWaiters(lock);
    }
    // Give the consumer a short while to drain the queue.
    int maxSpins = 100;
    // The pause runs outside the lock so nextChunk can take chunks meanwhile; it ends after 100
    // one-millisecond sleeps, when draining stops, or when the queue empties.
    while (draining && maxSpins-- > 0 && pendingChunks.size() > 0 ) {
      Thread.sleep(1L);
    }
  }

  private void checkTimeout(int retries) throws Exception {
    if(retries <= 0) {
      String errorMsg = String.format("%s, [%d]", "Timeout has been expired. Connection will be closed.", timeoutCount++);
      fail(new CommunicationException(errorMsg));
    }
  }

  private void fail(Exception error) throws Exception {
    this.error = error;
    String errorMsg = CommunicationException.messageFor(error == null ? null : error.getMessage());
    ProtocolUtil.log(1, connection, errorMsg);
    throw new CommunicationException(errorMsg);
  }

  @Override
  public boolean receive(byte[] data, int offset, int length) throws Exception {
    if (this.error != null)
      return false;
    try {
      feedData(data, offset, length);
      return true;
    } catch (Exception ex) {
      // The exception is kept rather than thrown; later receive calls return false, and nextChunk
      // or send report it.
      this.error = ex;
      return false;
    }
  }

  /**
   * feedData reads this flag when a packet begins and forces a one-byte length; commitChunk also
   * reads it and clears it.
   */
  public void markFinalChunk() {
    finalChunk = true;
  }

  public ReceivedChunk nextChunk() throws Exception {
    synchronized (lock) {
      try {
        if (pendingChunks.size() < 1) {
          int availableRetries = this.retries;
          // Waits in 1 s steps until data arrives, an error is recorded, or the retry budget (the
          // connection timeout) runs out.
          while (true) {
            if (this.error != null || readable || availableRetries <= 0 || !connection.throwIfError(true))
              break;
            try {
              ProtocolUtil.waitSeconds(lock, 1);
              availableRetries--;
            } catch (Exception ex) {
              fail(new CommunicationException("Communication thread interrupted. Connection will be closed."));
            }
          }
          // The loop can also end through a stored error or the connection check; checkTimeout
          // throws only when the budget is spent.
          if (!readable)
            checkTimeout(availableRetries);
        }

        if (pendingChunks.size() == 0) {
          fail(error);
        }

        ReceivedChunk buffer = pendingChunks.poll();
        bufferedBytes -= buffer.length();
        throughput.consumed(buffer.length());
        return buffer;
      } finally {
        // This runs when fail throws as well, so the flag is always cleared and a drain can still
        // end.
        readable = false;
        if (draining && bufferedBytes < bufferThreshold) {
          // Once the backlog falls below the threshold, throughput derives a new threshold from
          // the old one and the pool's allocation, then starts counting afresh.
          bufferThreshold = throughput.nextThreshold(bufferThreshold, chunkPool.allocated());
          throughput.reset();
          draining = false;
        }
      }
    }
  }

  public void send(byte[] data, int length) throws Exception {
    if (this.error != null) {
      fail(this.error);
    }
    connection.getPgStream().a(data, 0, length);
  }

  public void resetPool() {
    chunkPool.reset();
  }

  public void close() {
    // With closed set, commitChunk no longer starts a drain; queued chunks and counters are
    // dropped and the pool is reset.
    closed = true;
    draining = false;
    pendingChunks.clear();
    bufferedBytes = 0;
    resetPool();
  }

  public void updateThroughput(int processID, boolean reconnect) {
    if (reconnect)
      resetPool();
    throughput.restart(processID, reconnect);
  }
}
