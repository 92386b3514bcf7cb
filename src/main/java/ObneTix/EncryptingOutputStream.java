package ObneTix;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Buffers plaintext in a block sized to 10000 cipher input blocks and encrypts it into the wrapped
 * stream. A full buffer is pushed through transformBlock whenever more data arrives. flush and
 * close run the pending bytes through transformFinalBlock, so any flush that finds pending data
 * ends the cipher stream at that point.
 */
class EncryptingOutputStream extends OutputStream
{
  private OutputStream out = null;
  private CryptoTransform cipher = null;
  private byte[] buffer = null;

  private int bufferPos = 0;

  private int blockCount = 0;

  private int bytesWritten = 0;

  private int lastWritten = -1;
  private boolean closed = false;

  public EncryptingOutputStream(OutputStream stream, CryptoTransform cipher)
  {
    this.out = stream;
    this.cipher = cipher;
    // Capacity is the cipher's input block size times 10000, so full-buffer transforms always
    // cover whole blocks.
    this.buffer = new byte[CryptoUtil.inputBlockSize(cipher) * 10000];
  }

  public void flush() throws IOException
  {
    flushBuffer(true);
    this.out.flush();
  }

  public void write(int b) throws ScriptException
  {
    if (this.bufferPos >= this.buffer.length)
      flushBuffer(false);
    this.buffer[(this.bufferPos++)] = ((byte)b);
  }

  public void write(byte[] data) throws ScriptException
  {
    write(data, 0, data.length);
  }

  public void write(byte[] data, int offset, int length)
  {
    for (int pos = 0; pos < length; )
    {
      if (this.bufferPos >= this.buffer.length)
        flushBuffer(false);
      // Copies at most the free space on each pass, flushing only when the buffer is exactly full.
      int space = this.buffer.length - this.bufferPos;
      int available = length - pos;

      int toCopy = Math.min(available, space);
      System.arraycopy(data, offset + pos, this.buffer, this.bufferPos, toCopy);

      pos += toCopy;
      this.bufferPos += toCopy;
    }
  }

  // A full buffer is encrypted as intermediate blocks; anything else as the final block.
  public void flushBuffer(boolean last)
  {
    // An empty buffer writes nothing, even for the final call.
    if (this.bufferPos == 0) {
      return;
    }
    try
    {
      if ((this.bufferPos == this.buffer.length) && (!last))
      {
        // The output buffer is sized from the output block size, since it can differ from the
        // input size.
        byte[] encryptBuf = new byte[CryptoUtil.outputBlockSize(this.cipher) * 10000];
        int bytesWritten = this.cipher.transformBlock(this.buffer, 0, this.bufferPos, encryptBuf, 0);
        this.out.write(encryptBuf, 0, bytesWritten);
      }
      else
      {
        byte[] finalBlock = this.cipher.transformFinalBlock(this.buffer, 0, this.bufferPos);
        this.out.write(finalBlock);
      }
    }
    catch (Exception e)
    {
      // Cipher or stream failures become ScriptException 2801; bufferPos is not reset in that
      // case.
      throw new ScriptException(2801, "Error Encrypting data: " + ScriptException.describe(e));
    }

    this.bufferPos = 0;
  }

  public void close() throws IOException
  {
    // close flushes first so the final block is written before the underlying stream closes.
    try
    {
      flush();
    }
    finally
    {
      this.out.close();
    }
  }
}
