package ObneTix;

/**
 * The state of a SASL client, one byte.
 */
public class ClientState
{
	private byte value;

	protected ClientState(byte value)
	{
		this.value = value;
	}

	public static ClientState create(byte value)
	{
		return new ClientState(value);
	}

	public byte get()
	{
		return value;
	}

	public void set(byte value)
	{
		this.value = value;
	}
}
