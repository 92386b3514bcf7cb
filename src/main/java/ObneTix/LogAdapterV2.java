/*
 * Wraps a CallEngine and relays its three call events to an optional listener, dropping them when
 * none was given. Defaults are applied while initializing is set, and a CoreException from config
 * is rethrown unchecked.
 */
package ObneTix;

public class LogAdapterV2 implements CallEvents {
	private CallEngine engine = null;
	private CallEventListener listener = null;

	public LogAdapterV2() {
		this(null);
	}

	public LogAdapterV2(CallEventListener listener) {
		this(listener, null);
	}

	public LogAdapterV2(CallEventListener listener, Object owner) {
		this.listener = listener;

		try {
			// The owner falls back to this adapter when null.
			engine = new CallEngine(this, owner == null ? this : owner);

			// A CoreException from any default setter skips the rest, and initializing is still
			// cleared after the try.
			engine.initializing = true;
			{
				engine.setEnabled(false);
				engine.setMode(0);
				engine.setName("");
				engine.setLevel(0);
			}
		} catch (CoreException ecx) {
			// defaults could not be applied
		}

		engine.initializing = false;
	}

	public String lookupValue(String tag) {
		try {
			return engine.config(tag);
		} catch (CoreException ecx) {
			throw new UncheckedEngineException(ecx);
		}
	}

	@Override
	public void onCaller(int callerCallId, String callerHost) {
		if (listener != null) {
			listener.onCaller(callerCallId, callerHost);
		}
	}

	@Override
	public void onAddresses(byte[] callerAddresses) {
		if (listener != null) {
			listener.onAddresses(callerAddresses);
		}
	}

	@Override
	public void onCallInfo(
			int callerAddress_size,
			String currentCallerHost,
			int callerLimitPos,
			String domainName,
			String clientName,
			String sponsor,
			int remoteCallId) {
		if (listener != null) {
			listener.onCallInfo(
					callerAddress_size,
					currentCallerHost,
					callerLimitPos,
					domainName,
					clientName,
					sponsor,
					remoteCallId);
		}
	}
}
