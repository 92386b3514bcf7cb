/*
 * Computes a CRC-32 checksum incrementally with the reflected polynomial 0xEDB88320, using a
 * 256-entry lookup table built once for the class.
 */
package ObneTix;

public class Crc32
{
	public static int[] crcTable = new int[256];
	
	/**
	 * The register starts at all ones; getValue returns its bitwise complement, and reset restores
	 * the start value.
	 */
	int crc = -1;

	static
	{
		// Table is pre-computed using the polynomial
		// 0xEDB88320.
		int n, k;
		
		int c;

		for (n = 0; n < 256; n++)
		{
			c = n;
			for (k = 0; k < 8; k++)
			{
				if ((c & 1) != 0)
				{
					c = 0xEDB88320 ^ (c >>> 1);
				}
				else
				{
					c = c >>> 1;
				}
			}
			crcTable[n] = c;
		}
	}
	
	public void reset()
	{
		crc = -1;
	}
	
	public void update(byte[] buffer, int offset, int length)
	{
		for (int i = 0; i < length; i++)
		{
			// The & 0xff drops the sign extension of negative bytes, so the table index stays
			// within 0 to 255.
			crc = crcTable[(crc ^ buffer[offset + i]) & 0xff] ^ (crc >>> 8);
		}
	}
	
	public void update(int b)
	{
		crc = crcTable[(crc ^ b) & 0xff] ^ (crc >>> 8);
	}
	
	public int getValue()
	{
		return ~crc;
	}
}
