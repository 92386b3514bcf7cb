/*
 * Implements the LEN SQL function, returning the character count of its argument after conversion
 * to a string.
 */
package ObneTix;

public class LengthFunction extends SqlFunction
{
	public LengthFunction() {
		super("LEN", 4, 1, 1);
	}
	
	@Override
	public Object evaluate(EvalContext p, Object[] args) throws Exception
	{checkArgs(args);
		// A null argument yields null, while an empty string yields 0.
		if (isNull(args[0]))
			return null;
		String s = values.asString(args[0], (String) null);
		if (StringUtil.isNullOrEmpty(s))
			return 0;
		
		return s.length();
	}
}
