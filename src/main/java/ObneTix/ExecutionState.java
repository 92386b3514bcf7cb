package ObneTix;

/**
 * A state of a running query: it transforms the bytes that pass it, and its codec names what it
 * reports (an ActionFlag).
 */
public abstract class ExecutionState {

	public abstract Codec getCodec();

	protected abstract byte[] transform(byte[] bytes, ProtocolContext context) throws Exception;

	public ActionFlag getAction() {
		Codec codec = getCodec();
		return codec instanceof ActionFlag ? (ActionFlag)codec : ActionFlag.none;
	}
}
