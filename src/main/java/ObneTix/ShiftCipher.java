/*
 * Chains each byte with the ciphertext byte that lies shift positions earlier, adding in one
 * routine and subtracting in the other. The state array carries the last shift ciphertext bytes
 * across process calls, so a stream can be handled in pieces.
 */
package ObneTix;

class ShiftCipher implements ByteCipher
{
	/**
	 * setKey sets this to 1 plus the first key byte read as unsigned, giving 1 to 256, which is
	 * why state holds 256 bytes.
	 */
	int shift = 1;
	byte[] state = new byte[256];
	
	private void clearState()
	{
		for (int i = 0; i < 256; i++)
			state[i] = 0;
	}
	
	@Override
	public void reset()
	{
		// Zeroes the chaining bytes but leaves shift unchanged.
		clearState();
	}
	
	@Override
	public int process(byte[] buffer, int len, boolean encrypt)
	{
		if (encrypt)
			decryptInPlace(state, shift, buffer, len);
		else
			encryptInPlace(state, shift, buffer, len);
		
		return len;
	}
	
	@Override
	public void setKey(byte[] key)
	{
		if (key != null && key.length > 0)
			shift = 1 + (key[0] & 0xFF);
	}
	
	private static void decryptInPlace(byte[] state, int shift, byte[] buffer, int len)
	{
		byte[] temp = new byte[256];
		int i = 0, j = 0;
  
	  // The carried bytes seed each lane, so the first shift bytes of this call combine with the
	  // tail of the previous call.
	  copyBytes(temp, 0, state, 0, shift);

	  while( i < len )
	  {
		  for( j = 0; j < shift && i < len; j++, i++)
		  {
			  byte b = buffer[ i ];
			  buffer[ i ] = (byte)(b - temp[ j ]);

  			temp[ j ] = b;
	  	}
	  }

	  if( j == shift )
	  {
		  j = 0;
	  }

	  // Rotates the lanes so the lane for the next byte lands at index 0, matching j starting at 0
	  // on the next call; for example, shift 2 encrypting 1,2,3 from a zero state outputs 1,2,4,
	  // ends with j at 1 and stores state 2,4.
	  copyBytes(state, 0, temp, j, shift - j);
	  copyBytes(state, shift - j, temp, 0, j);
	}
	
	private static void copyBytes(byte[] src, int srcOff, byte[] dest, int destOff, int length)
	{
		// Writes into the first array, reading from the third.
		for (int i = 0; i < length; i++)
			src[srcOff + i] = dest[destOff + i];
	}

	private static void encryptInPlace(byte[] state, int shift, byte[] buffer, int len)
	{
		byte[] temp = new byte[256];
		int i = 0, j = 0;
  
	  copyBytes(temp, 0, state, 0, shift);

	  while( i < len )
	  {
		  for( j = 0; j < shift && i < len; j++, i++)
		  {
			  buffer[ i ] += temp[ j ];
			  temp[ j ] = buffer[ i ];
		  }
	  }

	  if( j == shift )
	  {
		  j = 0;
	  }

	  copyBytes(state, 0, temp, j, shift - j);
	  copyBytes(state, shift - j, temp, 0, j);
	}
}
