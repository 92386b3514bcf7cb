package ObneTix;

/**
 * Builds the SQL text of a statement from its parts: the parsed statement of a ParseContext and
 * the command's values. A later part replaces an earlier one; null parts are skipped. With
 * QueryPassthrough a statement keeps the text it was parsed from; otherwise it is rendered from
 * its parsed form.
 */
public class SqlBuilder {

	private boolean passthrough;
	private Object statement;

	public SqlBuilder(boolean passthrough) {
		this.passthrough = passthrough;
	}

	public SqlBuilder append(Object part) {
		if (part != null)
			statement = part;
		return this;
	}

	public String build() {
		if (statement == null)
			return "";
		if (passthrough && statement instanceof Expression && ((Expression) statement).text != null)
			return ((Expression) statement).text;
		return statement.toString();
	}
}
