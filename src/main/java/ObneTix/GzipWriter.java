package ObneTix;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.zip.GZIPOutputStream;

/**
 * Writes gzip data (RFC 1952, deflate) to an output stream.
 */
public class GzipWriter
{
	private GZIPOutputStream out;

	/** Compression method; only 4 (deflate) is written. */
	public void setMethod(int method)
	{
	}

	/** Header flags; only 0 (no optional header fields) is written. */
	public void setFlags(int flags)
	{
	}

	public void setOutput(OutputStream output)
	{
		try {
			out = new GZIPOutputStream(output);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void write(byte[] data, int off, int len)
	{
		try {
			out.write(data, off, len);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void finish()
	{
		try {
			out.finish();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
