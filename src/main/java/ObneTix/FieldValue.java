package ObneTix;

/**
 * A field of a DataRow or a parameter of a Bind message: its length (-1 for NULL) and format
 * code. This base holds no bytes, so it writes NULL.
 */
class FieldValue {
	protected int dataLength = -1;
	protected int formatCode;

	public void writeTo(PacketWriter writer) throws ValidationException {
		writer.writeBytes(null, formatCode);
	}

	/**
	 * Reads the field's bytes at offset of a DataRow packet; returns the offset after them.
	 */
	protected int readBinary(byte[] rawPacket, int offset) {
		return offset + Math.max(dataLength, 0);
	}
}
