package ObneTix;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the values of a Bind message: each as an int32 length (-1 for NULL) and its bytes, with
 * its format code (0 text, 1 binary) kept for the format list.
 */
public class PacketWriter {
	private final ByteArrayOutputStream values = new ByteArrayOutputStream();
	private final List<Integer> formatCodes = new ArrayList<Integer>();

	public void writeBytes(byte[] data, int formatCode) throws ValidationException {
		int length = data == null ? -1 : data.length;
		values.write(length >>> 24);
		values.write(length >>> 16);
		values.write(length >>> 8);
		values.write(length);
		if (data != null)
			values.write(data, 0, data.length);
		formatCodes.add(formatCode);
	}
}
