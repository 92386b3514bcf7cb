/*
 * Rewrites TIMESTAMP(x) into a CAST of x to a timestamp literal, and TIMESTAMP(date, time) into a
 * CAST of CONCAT(date, ' ', time).
 */
package ObneTix;

final class TimestampRewriter implements ExpressionRewriter
{
  /**
   * These literal nodes are shared by every rewritten tree.
   */
  private static final LiteralNode spaceLiteral = new LiteralNode( new Token( TokenType.STRING, " " ) );
  private static final LiteralNode timestampLiteral = new LiteralNode( new Token( TokenType.STRING, "timestamp" ) );

  @Override
  public SqlNode rewrite( SqlExpression expr ) throws Exception
  {
    // Only the name is checked here, so callers are expected to call matches first; an expression
    // with this name that is not a FunctionCall fails the cast below.
    if( !StringUtil.equalsIgnoreCase( "TIMESTAMP", expr.getName() ) )
    {
      return expr;
    }
    FunctionCall f = ( FunctionCall ) expr;

    NodeList l = new NodeList<>();
    // With two arguments, the date and time parts are joined by a single space before the cast; a
    // single argument is cast as it is.
    if( f.getArguments().size() == 2 )
    {
      // combine the date portion and the time portion
      NodeList l2 = new NodeList<>();
      l2.add( f.getArguments().get( 0 ) );
      l2.add( spaceLiteral );
      l2.add( f.getArguments().get( 1 ) );

      l.add( new FunctionCall( "CONCAT", l2 ) );
    }
    else
    {
      l.addAll( f.getArguments() );
    }

    // cast to a timestamp
    l.add( timestampLiteral );

    return new FunctionCall( "CAST", f.getContext(), l );
  }


  @Override
  public boolean matches( SqlExpression expr )
  {
    if( !( expr instanceof FunctionCall ) )
    {
      return false;
    }
    FunctionCall f = ( FunctionCall ) expr;
    // Only one- or two-argument calls are rewritten; calls with any other argument count are left
    // alone.
    return ( StringUtil.equalsIgnoreCase( "TIMESTAMP", f.getName() ) &&
            ( 1 == f.getArguments().size() || 2 == f.getArguments().size() ) );
  }
}
