package ObneTix;

/**
 * A page of rows that can be read back cell by cell.
 */
public interface Disposable
{
  int getRowCount();

  boolean isComplete();

  String getValue(int row, int col) throws DriverException;
}
