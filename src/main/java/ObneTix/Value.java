package ObneTix;

import net.sf.jsqlparser.parser.CCJSqlParserUtil;

/**
 * One value of a VALUES row.
 */
public class Value implements Cloneable {

	private net.sf.jsqlparser.expression.Expression expression;

	public Value(net.sf.jsqlparser.expression.Expression expression) {
		this.expression = expression;
	}

	net.sf.jsqlparser.expression.Expression getExpression() {
		return expression;
	}

	/**
	 * Returns a deep copy, parsed again from the value's text.
	 */
	@Override
	public Object clone() {
		try {
			return new Value(CCJSqlParserUtil.parseExpression(expression.toString()));
		}
		catch (Exception ex) {
			return new Value(expression);
		}
	}
}
