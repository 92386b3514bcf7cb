package ObneTix;

/**
 * The step within a SASL client state, one byte.
 */
public class StepState extends ClientState
{
	private StepState(byte value)
	{
		super(value);
	}

	public static StepState create(byte value)
	{
		return new StepState(value);
	}
}
