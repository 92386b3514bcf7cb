package ObneTix;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.Statements;
import net.sf.jsqlparser.statement.delete.Delete;
import net.sf.jsqlparser.statement.execute.Execute;
import net.sf.jsqlparser.statement.insert.Insert;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.update.Update;

/**
 * A SQL statement parsed by JSqlParser: its text, kind, WHERE and values. Text that does not parse
 * keeps its text, a kind taken from its first word, and the parse error.
 */
public class Command implements SqlStatement, Cloneable {

	private static final Pattern CALL_ESCAPE = Pattern.compile("^\\{\\s*(call\\s.*)\\}$",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern COPY_FROM = Pattern.compile("^COPY\\s.*\\sFROM\\s.*",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern PROCEDURE_NAME = Pattern.compile("^[\\w$\"]+(\\.[\\w$\"]+)*$");
	private static final Pattern STATEMENT_WORD = Pattern.compile(
			"^(BEGIN|START|COMMIT|END|ROLLBACK|ABORT|VACUUM|ANALYZE|CHECKPOINT|DISCARD|RESET|SHOW|LISTEN|UNLISTEN)$",
			Pattern.CASE_INSENSITIVE);

	/** The parse error, or null. */
	public Exception error;

	private String sql;
	private CommandType type = CommandType.UNPARSED;
	private Statement statement;
	private Expression where;
	private Expression values;

	private Command(String sql) {
		this.sql = sql;
	}

	/**
	 * Parses a statement. A parse error is kept in the command, not thrown.
	 */
	public static Command parse(String sql, ParseContext context) {
		String text = sql == null ? "" : sql.trim();
		Matcher call = CALL_ESCAPE.matcher(text);
		if (call.matches())
			text = call.group(1).trim();
		Command command = new Command(text);
		try {
			Statements statements = CCJSqlParserUtil.parseStatements(text);
			if (statements.size() != 1)
				throw new Exception("Expected one statement: " + text);
			command.setStatement(statements.get(0));
			if (context != null)
				context.setResult(command.values);
		}
		catch (Exception ex) {
			command.type = typeOf(text);
			// A procedure named alone is a command of its own, not a parse error
			if (command.type != CommandType.SP)
				command.error = ex;
		}
		return command;
	}

	private void setStatement(Statement parsed) {
		statement = parsed;
		values = new Expression(parsed);
		if (parsed instanceof Select) {
			type = CommandType.SELECT;
			if (parsed instanceof PlainSelect)
				where = Expression.of(((PlainSelect) parsed).getWhere());
		}
		else if (parsed instanceof Insert) {
			type = CommandType.INSERT;
			if (((Insert) parsed).getValues() != null)
				values = new ValuesExpression((Insert) parsed);
		}
		else if (parsed instanceof Update) {
			type = CommandType.UPDATE;
			where = Expression.of(((Update) parsed).getWhere());
		}
		else if (parsed instanceof Delete) {
			type = CommandType.DELETE;
			where = Expression.of(((Delete) parsed).getWhere());
		}
		else if (parsed instanceof Execute)
			type = ((Execute) parsed).getExecType() == Execute.ExecType.CALL ? CommandType.CALL : CommandType.EXEC;
		values.text = sql;
	}

	// The kind of a text that did not parse, from its first word
	private static CommandType typeOf(String text) {
		if (COPY_FROM.matcher(text).matches())
			return CommandType.COPYFROM;
		String word = text.split("[\\s(]", 2)[0].toUpperCase();
		if (word.equals("SELECT") || word.equals("WITH"))
			return CommandType.SELECT;
		if (word.equals("INSERT"))
			return CommandType.INSERT;
		if (word.equals("UPDATE"))
			return CommandType.UPDATE;
		if (word.equals("DELETE"))
			return CommandType.DELETE;
		if (word.equals("CALL"))
			return CommandType.CALL;
		if (word.equals("EXEC") || word.equals("EXECUTE"))
			return CommandType.EXEC;
		if (PROCEDURE_NAME.matcher(text).matches() && !STATEMENT_WORD.matcher(text).matches())
			return CommandType.SP;
		return CommandType.UNPARSED;
	}

	public String getSql() {
		return sql;
	}

	@Override
	public String getText() {
		return sql;
	}

	@Override
	public CommandType getType() {
		return type;
	}

	public Exception getError() {
		return error;
	}

	/**
	 * Returns the WHERE of a SELECT, UPDATE or DELETE, or null.
	 */
	public Expression getWhere() {
		return where;
	}

	/**
	 * Returns the statement the SQL text is built from: a ValuesExpression for INSERT ... VALUES.
	 * Null when the text did not parse.
	 */
	public Expression getValues() {
		return values;
	}

	/**
	 * True for the procedure calls: CALL, EXEC and a procedure named alone.
	 */
	public boolean isSupported() {
		return type == CommandType.CALL || type == CommandType.EXEC || type == CommandType.SP;
	}

	/**
	 * Returns the call of a CALL: the procedure name with its arguments as written, e.g. p(1, ?).
	 */
	public String getCallName() {
		if (!(statement instanceof Execute))
			return null;
		Execute call = (Execute) statement;
		String args = call.getExprList() == null ? "" : call.getExprList().toString();
		if (args.startsWith("(") && args.endsWith(")"))
			args = args.substring(1, args.length() - 1);
		return call.getName() + "(" + args + ")";
	}

	/**
	 * Returns the call of an EXEC or EXECUTE, in the form of getCallName.
	 */
	public String getExecName() {
		return getCallName();
	}

	public ParameterSet getInsertParams() {
		return new ParameterSet(this);
	}

	public ParameterSet getUpdateParams() {
		return new ParameterSet(this);
	}

	public ParameterSet getDeleteParams() {
		return new ParameterSet(this);
	}

	/**
	 * Returns a deep copy, parsed again from the text.
	 */
	@Override
	public Object clone() {
		Command copy = parse(sql, null);
		if (error != null)
			copy.error = error;
		return copy;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Command && sql.equals(((Command) other).sql);
	}

	@Override
	public int hashCode() {
		return sql.hashCode();
	}

	@Override
	public String toString() {
		return sql;
	}
}
