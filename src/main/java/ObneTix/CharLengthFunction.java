/*
 * CHAR_LENGTH SQL function: a String argument yields String.length(); any other argument is
 * evaluated by a new LengthFunction instead.
 */
package ObneTix;

public class CharLengthFunction extends SqlFunction
{
	public CharLengthFunction()
	{
		super("CHAR_LENGTH", 4, 1, 1);
	}

	@Override
	public Object evaluate(EvalContext vCon, Object[] paParams) throws Exception
	{
		checkArgs(paParams);
		if (paParams[0] instanceof String)
			return ((String)paParams[0]).length();
		else
			return new LengthFunction().evaluate(vCon, paParams);
	}
}
