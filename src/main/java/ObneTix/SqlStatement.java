/*
 * Describes a parsed SQL statement by kind and text. Splits a script into statements with a small
 * state machine that ignores semicolons inside quotes and comments.
 */
package ObneTix;

import java.util.ArrayList;
import java.util.List;

/**
 * A SQL statement with its kind and text.
 */
public interface SqlStatement {

	StatementType getType();

	String getText();

	/**
	 * Splits a text at the semicolons outside quotes and comments and parses each statement.
	 */
	static Iterable<SqlStatement> split(String text) {
		List<SqlStatement> statements = new ArrayList<SqlStatement>();
		if (text == null)
			return statements;
		int start = 0;
		// quote holds the open delimiter: a quote character, '\n' for a line comment, '*' for a
		// block comment, or 0 outside all of these.
		char quote = 0;
		int n = text.length();
		for (int i = 0; i < n; i++) {
			char c = text.charAt(i);
			if (quote == '\n') {
				if (c == '\n')
					quote = 0;
			}
			else if (quote == '*') {
				if (c == '*' && i + 1 < n && text.charAt(i + 1) == '/') {
					quote = 0;
					i++;
				}
			}
			else if (quote != 0) {
				if (c == quote)
					quote = 0;
			}
			else if (c == '\'' || c == '"')
				quote = c;
			else if (c == '-' && i + 1 < n && text.charAt(i + 1) == '-')
				quote = '\n';
			else if (c == '/' && i + 1 < n && text.charAt(i + 1) == '*')
				quote = '*';
			else if (c == ';') {
				add(statements, text.substring(start, i));
				start = i + 1;
			}
		}
		add(statements, text.substring(start));
		return statements;
	}

	private static void add(List<SqlStatement> statements, String part) {
		// Blank pieces, such as the piece after a trailing semicolon, are dropped.
		if (part.trim().length() > 0)
			statements.add(Command.parse(part.trim(), new ParseContext()));
	}
}
