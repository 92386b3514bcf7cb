/*
 * Collects the parameter sets of one batched INSERT. On execute, it re-parses the command's SQL
 * with JSqlParser and turns each set into row values. All rows then go to a single
 * CopyStagingWriter aimed at the insert's table and columns. The per-row count and error arrays
 * are rebuilt on each execute and read back by row index.
 */
package ObneTix;

import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.sf.jsqlparser.expression.DoubleValue;
import net.sf.jsqlparser.expression.JdbcParameter;
import net.sf.jsqlparser.expression.LongValue;
import net.sf.jsqlparser.expression.NullValue;
import net.sf.jsqlparser.expression.StringValue;
import net.sf.jsqlparser.expression.operators.relational.ExpressionList;
import net.sf.jsqlparser.expression.operators.relational.ParenthesedExpressionList;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.statement.insert.Insert;

/**
 * The INSERT rows of a batch on a connection whose InsertMode stages rows in S3: on execution all
 * rows go through one CopyStagingWriter (gzipped CSV parts uploaded to S3, then COPY), so each
 * row counts 1, or every row fails with the writer's error.
 */
public class StagingBatch extends PendingBatch {

	private Command command;
	private final List<ParamList> params = new ArrayList<ParamList>();
	private int[] counts = new int[0];
	private Exception[] errors = new Exception[0];

	public StagingBatch(ResultHandler handler) {
		super(handler);
	}

	@Override
	public void add(ParameterSet set, ParamList values) {
		super.add(set, values);
		// Only the first set's command is kept, and its SQL serves every row.
		if (command == null)
			command = set.getCommand();
		params.add(values);
	}

	@Override
	public int getUpdateCount(int row) {
		// Rows past the arrays, including every row before execute runs, read as count 0 with no
		// error.
		return row < counts.length ? counts[row] : 0;
	}

	@Override
	public Exception getError(int row) {
		return row < errors.length ? errors[row] : null;
	}

	@Override
	public void execute(QueryExecutorImpl executor) throws Exception {
		counts = new int[params.size()];
		errors = new Exception[params.size()];
		try {
			Insert insert = (Insert) CCJSqlParserUtil.parse(command.getSql());
			List<List<Object>> rows = new ArrayList<List<Object>>();
			for (ParamList p : params) {
				// A null parameter list reads as empty, so a row that has parameters fails with a
				// missing-value error.
				Iterator<Param> values = p == null ? new ParamList().iterator() : p.iterator();
				ExpressionList<?> list = insert.getValues().getExpressions();
				// A parenthesized VALUES list is one row. Otherwise each inner list is a row, and
				// each bare expression is a one-value row, all drawing from the same parameter
				// set: e.g. two lists (?,?) with set 1,2,3,4 give rows [1,2] and [3,4].
				if (list instanceof ParenthesedExpressionList)
					rows.add(toRow(list, values));
				else
					for (net.sf.jsqlparser.expression.Expression e : list)
						rows.add(e instanceof ExpressionList ? toRow((ExpressionList<?>) e, values)
								: new ArrayList<Object>(Arrays.asList(valueOf(e, values))));
			}
			List<String> columns = new ArrayList<String>();
			if (insert.getColumns() != null)
				for (Column c : insert.getColumns())
					columns.add(c.getColumnName());
			executor.getStagingProcessor().setExecutor(executor);
			CopyStagingWriter writer = new CopyStagingWriter(1, rows, executor, null);
			writer.setTarget(insert.getTable().getFullyQualifiedName(), columns);
			writer.write(null);
			// Reached only when the whole write succeeds.
			Arrays.fill(counts, 1);
		}
		catch (Exception ex) {
			// Any failure, even while reading one row's values, marks every row failed with the
			// same exception.
			Arrays.fill(counts, Statement.EXECUTE_FAILED);
			Arrays.fill(errors, ex);
		}
	}

	private static List<Object> toRow(ExpressionList<?> list, Iterator<Param> values) throws Exception {
		List<Object> row = new ArrayList<Object>();
		for (net.sf.jsqlparser.expression.Expression e : list)
			row.add(valueOf(e, values));
		return row;
	}

	// A parameter takes the row's next value; a literal its own value
	private static Object valueOf(net.sf.jsqlparser.expression.Expression e, Iterator<Param> values) throws Exception {
		if (e instanceof JdbcParameter) {
			if (!values.hasNext())
				throw new Exception("No value for parameter " + e + ".");
			return values.next().getValue();
		}
		if (e instanceof NullValue)
			return null;
		if (e instanceof StringValue)
			return ((StringValue) e).getValue().replace("''", "'");
		if (e instanceof LongValue)
			return ((LongValue) e).getValue();
		if (e instanceof DoubleValue)
			return ((DoubleValue) e).getValue();
		// Any other expression, such as a function call, is passed on as its SQL text.
		return e.toString();
	}
}
