package ObneTix;

/**
 * A catalog of views: names and their definitions, loaded by the subclass.
 */
abstract class ViewCatalogBase
{
  protected boolean hasSource;
  protected String[] viewNames;
  protected String[] viewDefinitions;

  protected ViewCatalogBase(ConnectionConfig connection)
  {
  }

  protected abstract void loadViews() throws Exception;

  /** Whether the view at the index is listed for the criteria. */
  protected abstract boolean matchesFilter(int index, String viewName, ListNode listNode) throws Exception;
}
