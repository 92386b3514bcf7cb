package ObneTix;

import java.util.ArrayList;
import java.util.List;

import net.sf.jsqlparser.expression.BinaryExpression;
import net.sf.jsqlparser.expression.ExpressionVisitorAdapter;
import net.sf.jsqlparser.expression.JdbcParameter;
import net.sf.jsqlparser.expression.operators.relational.InExpression;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.statement.select.ParenthesedSelect;

/**
 * A part of a parsed Command: a whole statement or an expression of it, held as the
 * JSqlParser node it was parsed into.
 */
public class Expression {

	protected Object node;

	/** The SQL text a whole statement was parsed from; null for a part of a statement. */
	String text;

	public Expression(Object node) {
		this.node = node;
	}

	/**
	 * Wraps an expression: AND/OR/comparisons as CompoundExpression, a sub-select as
	 * SelectStatement.
	 */
	static Expression of(net.sf.jsqlparser.expression.Expression expression) {
		if (expression == null)
			return null;
		if (expression instanceof BinaryExpression)
			return new CompoundExpression(expression,
					of(((BinaryExpression) expression).getLeftExpression()),
					of(((BinaryExpression) expression).getRightExpression()));
		if (expression instanceof InExpression)
			return new CompoundExpression(expression,
					of(((InExpression) expression).getLeftExpression()),
					of(((InExpression) expression).getRightExpression()));
		if (expression instanceof ParenthesedSelect &&
				((ParenthesedSelect) expression).getSelect() instanceof net.sf.jsqlparser.statement.select.PlainSelect)
			return new SelectStatement(((ParenthesedSelect) expression).getPlainSelect());
		return new Expression(expression);
	}

	/**
	 * Returns the ? parameter markers of the expression.
	 */
	public List<Object> getParameters() {
		final List<Object> found = new ArrayList<Object>();
		visit(new ExpressionVisitorAdapter<Void>() {
			@Override
			public <S> Void visit(JdbcParameter parameter, S context) {
				found.add(parameter);
				return null;
			}
		});
		return found;
	}

	/**
	 * Returns the column references of the expression.
	 */
	public List<Object> getColumns() {
		final List<Object> found = new ArrayList<Object>();
		visit(new ExpressionVisitorAdapter<Void>() {
			@Override
			public <S> Void visit(Column column, S context) {
				found.add(column);
				return null;
			}
		});
		return found;
	}

	protected void visit(ExpressionVisitorAdapter<Void> visitor) {
		if (node instanceof net.sf.jsqlparser.expression.Expression)
			((net.sf.jsqlparser.expression.Expression) node).accept(visitor, null);
	}

	@Override
	public String toString() {
		return node == null ? "" : node.toString();
	}
}
