/*
 * Applies no transform: bytes are returned unchanged, and the filter reports the none codec.
 */
package ObneTix;

class PassThroughFilter extends ExecutionState
{
	@Override
	public Codec getCodec()
	{
		return ActionFlag.none;
	}

	@Override
	protected byte[] transform(byte[] bytes, ProtocolContext ctx) throws Exception
	{
		return bytes;
	}
}
