package ObneTix;

/**
 * The step within a SASL client state, one byte.
 */
public class StepState
{
	private byte value;

	private StepState(byte value)
	{
		this.value = value;
	}

	public static StepState create(byte value)
	{
		return new StepState(value);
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
