/*
 * Exposes the value rows of a parsed INSERT ... VALUES statement as arrays of Value and writes
 * edited rows back into the same parsed statement. getRows reads the parser's value list, setRows
 * rebuilds it, and visit walks its top-level expressions. All three reach the statement through
 * insert(), which casts the node held by Expression, so that node must be an Insert.
 */
package ObneTix;

import java.util.ArrayList;
import java.util.List;

import net.sf.jsqlparser.expression.ExpressionVisitorAdapter;
import net.sf.jsqlparser.expression.operators.relational.ExpressionList;
import net.sf.jsqlparser.expression.operators.relational.ParenthesedExpressionList;
import net.sf.jsqlparser.statement.insert.Insert;

/**
 * An INSERT ... VALUES statement, with its value rows.
 */
public class ValuesExpression extends Expression {

	public ValuesExpression(Insert insert) {
		super(insert);
	}

	private Insert insert() {
		return (Insert) node;
	}

	/**
	 * Returns the value rows.
	 */
	public RowList<Value[]> getRows() {
		RowList<Value[]> rows = new RowList<Value[]>();
		ExpressionList<?> list = insert().getValues().getExpressions();
		// The parser keeps a single-row VALUES (1, 2) as one parenthesized list whose items are
		// the values, so it becomes one row of two. Otherwise each item is a row, and a bare
		// expression becomes a one-value row.
		if (list instanceof ParenthesedExpressionList)
			rows.add(toRow(list));
		else
			for (net.sf.jsqlparser.expression.Expression e : list)
				rows.add(e instanceof ExpressionList ? toRow((ExpressionList<?>) e) :
						new Value[] { new Value(e) });
		return rows;
	}

	private static Value[] toRow(ExpressionList<?> list) {
		Value[] row = new Value[list.size()];
		for (int i = 0; i < row.length; i++)
			row[i] = new Value(list.get(i));
		return row;
	}

	/**
	 * Replaces the value rows.
	 */
	public void setRows(RowList<Value[]> rows) {
		List<ParenthesedExpressionList<net.sf.jsqlparser.expression.Expression>> lists =
				new ArrayList<ParenthesedExpressionList<net.sf.jsqlparser.expression.Expression>>();
		for (Value[] row : rows) {
			ParenthesedExpressionList<net.sf.jsqlparser.expression.Expression> list =
					new ParenthesedExpressionList<net.sf.jsqlparser.expression.Expression>();
			for (Value v : row)
				list.add(v.getExpression());
			lists.add(list);
		}
		ExpressionList<net.sf.jsqlparser.expression.Expression> values;
		// One row is stored as its own parenthesized list, the shape getRows reads back as a
		// single row; zero or several rows go into a plain list of parenthesized lists.
		if (lists.size() == 1)
			values = lists.get(0);
		else {
			values = new ExpressionList<net.sf.jsqlparser.expression.Expression>();
			values.addAll(lists);
		}
		insert().getValues().setExpressions(values);
	}

	@Override
	protected void visit(ExpressionVisitorAdapter<Void> visitor) {
		for (net.sf.jsqlparser.expression.Expression e : insert().getValues().getExpressions())
			e.accept(visitor, null);
	}
}
