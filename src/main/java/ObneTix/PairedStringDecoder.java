/*
 * Decodes a byte array into two strings held in parts, and always returns the input array
 * unchanged. When the first byte is zero, the earlier parts are left as they are, which at first
 * means two empty strings.
 */
package ObneTix;

class PairedStringDecoder extends ByteDecoderBase {

	private String[] parts;
	
	public PairedStringDecoder() {
		parts = new String[]{"", ""};
	}
	
	@Override
	public Codec getCodec() {
		return Codecs.PAIRED_STRINGS;
	}

	@Override
	protected byte[] decode(byte[] bs, ParserContext context) throws Exception {
		if (bs[0] == 0) {
			return bs;
		}
		parts[0] = readString(bs, 0, 1);
		// The length read here determines how much of the input the second string covers.
		int split = readInt(bs, 0);
		parts[1] = readString(bs, 1, split - 2);
		return bs;
	}

	/**
	 * Returns the live array, so a later decode changes what earlier callers see.
	 */
	public String[] getParts() {
		return parts;
	}

}
