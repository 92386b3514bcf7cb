/*
 * Collects errors under TableConstants.DummyTable and writes each ListNode it accepts through a
 * NodeWriter that uses the inherited context.
 */
package ObneTix;

import java.util.List;

final class DummyTableVisitor extends ErrorCollectingVisitor {
  public DummyTableVisitor(List<Exception> errors) {
    super(TableConstants.DummyTable, null, errors);
  }

  @Override
  protected void visit(SqlNode sqlNode) {
    new NodeWriter(null, context).write(sqlNode, null);
  }

  @Override
  protected boolean accepts(SqlNode sqlNode) {
    return sqlNode instanceof ListNode;
  }

}
