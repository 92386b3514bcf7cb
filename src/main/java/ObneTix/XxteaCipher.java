/*
 * Implements the XXTEA block cipher in place over a byte array read as big-endian 32-bit words,
 * with a 128-bit key that loadKey unpacks from 16 bytes. encrypt and decrypt run 6 + 52/n rounds
 * for n words, e.g. 32 rounds for 8 bytes, and decrypt retraces encrypt's rounds backwards. Only
 * the first length/4*4 bytes change; an array shorter than 4 bytes makes n zero, and the round
 * count then divides by zero.
 */
package ObneTix;

public class XxteaCipher extends CipherAlgorithm
{
	private static int readInt(byte[] bytes, int post)
	{
		// The masks undo sign extension of each byte, so bytes 01 02 03 04 read as 0x01020304.
		int ret = (bytes[post] << 24) & 0xFF000000 | (bytes[post + 1] << 16) & 0xFF0000 | (bytes[post + 2] << 8) & 0xFF00
				| bytes[post + 3] & 0xFF;
		return ret;
	}

	private static void writeInt(int n, byte[] bytes, int post)
	{
		bytes[post] = (byte) (n >>> 24);
		bytes[post + 1] = (byte) (n >>> 16);
		bytes[post + 2] = (byte) (n >>> 8);
		bytes[post + 3] = (byte) n;
	}

	static void loadKey(byte[] keyBytes, int[] key)
	{
		for (int i = 0; i < 4; ++i)
		{
			key[i] = readInt(keyBytes, i * 4);
		}
	}

	static void encrypt(byte[] data, int[] key)
	{
		int n = data.length >>> 2;
		int[] v = new int[n];
		for (int i = 0; i < v.length; ++i)
		{
			v[i] = readInt(data, i * 4);
		}

		int y, z;
		int delta = 0x9E3779B9;
		int rounds = 6 + 52 / n;
		int sum = 0;
		int e;
		for (z = v[n - 1], y = 0; rounds > 0; rounds--)
		{
			sum = (sum + delta);
			e = sum >>> 2 & 3;
			for (int p = 0; p < n - 1; p++)
			{
				y = v[p + 1];
				v[p] = v[p] + (((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (key[p & 3 ^ e] ^ z)));
				z = v[p];
			}
			y = v[0];
			z = v[n - 1] += (((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (key[(n - 1) & 3 ^ e] ^ z)));
		}
		for (int i = 0; i < n; ++i)
		{
			writeInt(v[i], data, i * 4);
		}
	}

	static void decrypt(byte[] data, int[] key)
	{
		int n = data.length >>> 2;
		int[] v = new int[n];
		for (int i = 0; i < v.length; ++i)
		{
			v[i] = readInt(data, i * 4);
		}

		int z, y, rounds, p, e;
		int sum = 0;
		int delta = 0x9E3779B9;

		rounds = 6 + 52 / n;
		// Starts at the sum encrypt ended with; int overflow wraps the same way in both, and since
		// delta is odd the sum returns to 0 only after exactly that many rounds.
		sum = rounds * delta;
		y = v[0];
		while (sum != 0)
		{
			e = sum >>> 2 & 3;
			for (p = n - 1; p > 0; p--)
			{
				z = v[p - 1];
				y = v[p] -= (((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (key[p & 3 ^ e] ^ z)));
			}
			z = v[n - 1];
			y = v[0] -= (((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (key[p & 3 ^ e] ^ z)));
			sum -= delta;
		}

		for (int i = 0; i < n; ++i)
		{
			writeInt(v[i], data, i * 4);
		}
	}
}
