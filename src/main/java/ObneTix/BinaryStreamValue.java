/*
 * Field value that keeps the field's raw bytes when reading binary data and writes them with its
 * format code when present.
 */
package ObneTix;

class BinaryStreamValue extends FieldValue
{
	byte[] binaryValue = null;

	@Override
	public void writeTo(PacketWriter writer) throws ValidationException
	{
		if (binaryValue != null)
			writer.writeBytes(binaryValue, formatCode);
		else
			super.writeTo(writer);
	}

	@Override
	protected int readBinary(byte[] rawPacket, int offset)
	{
		// A zero or negative length captures nothing; the parent still reads the field either way.
		if (dataLength > 0)
		{
			binaryValue = CodecUtils.copyRange(rawPacket, offset, dataLength);
		}
		return super.readBinary(rawPacket, offset);
	}
}
