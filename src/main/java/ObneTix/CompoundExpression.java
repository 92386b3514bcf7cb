package ObneTix;

/**
 * An expression of two operands, such as a AND b or a = b.
 */
public class CompoundExpression extends Expression {

	private Expression left;
	private Expression right;

	public CompoundExpression(Object node, Expression left, Expression right) {
		super(node);
		this.left = left;
		this.right = right;
	}

	public Expression getLeft() {
		return left;
	}

	public Expression getRight() {
		return right;
	}
}
