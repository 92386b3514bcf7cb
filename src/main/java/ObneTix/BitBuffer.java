package ObneTix;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads values of up to 24 bits, least significant bit first, from a 64 KiB byte window refilled
 * from a stream. bitPos counts consumed bits and count counts valid bytes. compact drops whole
 * consumed bytes, so with bitPos 19 it removes 2 bytes and leaves bitPos at 3. With count 10 and
 * bitPos 19, remainingBits gives 8*8-3 = 61.
 */
class BitBuffer
{
	byte[] buffer = new byte[65536];
	int bitPos = 0;
	int count = 0;

	public BitBuffer() { }

	public void compact()
	{
		int byteOffset = this.bitPos / 8;
		this.count -= byteOffset;
		System.arraycopy(this.buffer, byteOffset, this.buffer, 0, this.count);

		this.bitPos %= 8;
	}

	public boolean hasBitsFor(int bitCount)
	{
		int readSize = this.count - this.count % bitCount;
		int readableBits = readSize << 3;

		return this.bitPos >= readableBits;
	}

	public int fill(InputStream stream)
		throws IOException
	{
		compact();

		// One byte of space is always left unread into.
		int bytesRead = stream.read(this.buffer, this.count, this.buffer.length - this.count - 1);

		if (bytesRead <= 0) {
			return bytesRead;
		}
		this.count += bytesRead;

		return bytesRead;
	}

	public int remainingBits()
	{
		return (this.count - this.bitPos / 8) * 8 - this.bitPos % 8;
	}

	// reads up to 24 bits, least significant bit first
	public int readBits(int bitCount)
	{
		int bytePos = this.bitPos / 8;
		// Always loads three bytes from bytePos, so bytePos + 2 must lie inside the buffer.
		int intValue = this.buffer[bytePos] & 0xFF | (this.buffer[bytePos + 1] & 0xFF) << 8 | (this.buffer[bytePos + 2] & 0xFF) << 16;

		// The mask keeps the low bitCount bits: with bitPos 13 and bitCount 5, the shift is 5, the
		// mask is 0x1F, and bitPos becomes 18.
		int answer = intValue >> this.bitPos % 8 & (-1 << bitCount ^ 0xFFFFFFFF);

		this.bitPos += bitCount;
		return answer;
	}

	public void alignTo(int byteCount)
	{
		int bitAlignment = byteCount * 8;
		// Rounds bitPos up to a multiple of byteCount*8: with 8-bit alignment, 13 becomes 16, and
		// 16 and 0 stay where they are.
		this.bitPos = (this.bitPos - 1 + bitAlignment - (this.bitPos - 1 + bitAlignment) % bitAlignment);
	}
}
