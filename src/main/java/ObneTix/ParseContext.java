package ObneTix;

/**
 * Holds what Command.parse produced: the parsed statement (the command's values), until reset()
 * discards it so the statement is built from the command alone.
 */
public class ParseContext {

	private Object result;

	public ParseContext() {
	}

	void setResult(Object result) {
		this.result = result;
	}

	public void reset() {
		result = null;
	}

	public Object getResult() {
		return result;
	}
}
