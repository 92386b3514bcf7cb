/*
 * Implements the RIGHT SQL function, returning the last n characters of a string.
 */
package ObneTix;

public class RightFunction extends SqlFunction
{
	public RightFunction() {
		super("RIGHT", 12, 2, 2);
	}
	
	@Override
	public Object evaluate(EvalContext p, Object[] args) throws Exception
	{checkArgs(args);
		if (isNull(args[0]) || isNull(args[1]))
			return null;
		String s = values.asString(args[0], (String) null);
		int l = -1;
		int n = values.asInt(args[1], 0);
		
		if (n < 0)
			throw ErrorFactory.create("Function", ErrorFactory.localize("You must provide a positive number for the characters to count."),
					new Object[0]);
		
		// The start index is clamped at 0: for hello and 3 it is 2, giving llo, and a count larger
		// than the length returns the whole string.
		n = Math.max(0, s.length() - n);
		return s.substring(n, s.length());
	}
}
