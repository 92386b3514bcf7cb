/*
 * Cursor over a query context that starts in InitialTableState only when it has no parent state; a
 * nested cursor gets a null initial state.
 */
package ObneTix;

class DefaultTableCursor extends CursorBase<QueryContext> {
  protected DefaultTableCursor(QueryContext context) {
    super(context);
  }

  @Override
  protected CursorState<QueryContext> getInitialState(CursorState<QueryContext> parentState) throws Exception {
    if(parentState == null) {
      return new InitialTableState();
    }
    return null;
  }
}
