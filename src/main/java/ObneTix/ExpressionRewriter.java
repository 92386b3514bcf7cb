package ObneTix;

/**
 * Replaces an expression with another one where it matches.
 */
public interface ExpressionRewriter {
    SqlNode rewrite(SqlExpression expr) throws Exception;

    boolean matches(SqlExpression expr);
}
