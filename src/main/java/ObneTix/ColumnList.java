/*
 * Item list that returns its entries cast to Column by index.
 */
package ObneTix;

class ColumnList extends ItemList
{
  public Column getColumn(int i)
  {
    return (Column)this.items.get(i);
  }
}
