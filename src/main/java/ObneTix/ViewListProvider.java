/*
 * Supplies view names and definitions by reflectively calling listViews() and getView(String) on
 * any target object. It loads both arrays once and caches them.
 */
package ObneTix;

import java.util.List;

class ViewListProvider extends ViewCatalogBase {
  private MethodInvoker reflector;
  private Object target;

  public ViewListProvider(ConnectionConfig connection, Object target) {
    super(connection);
    this.target = target;
    // hasSource is set only when a target is given.
    if(this.target != null) {
      this.hasSource = true;
    }
  }

  @Override
  protected void loadViews() throws Exception {
    // Later calls return at once, so the lists are never refreshed once loaded.
    if(this.viewNames != null) {
      return;
    }

    this.reflector = new MethodInvoker(this.target, 2);
    this.reflector.register(0, "listViews", new Class[0]);
    this.reflector.register(1, "getView", new Class[] { String.class });

    Object results = this.reflector.invoke(0);

    // Any result other than a List, including null, leaves both arrays empty. Every list element
    // must be a String for the array conversion to succeed.
    if(results instanceof List) {
      this.viewNames = (String[])((List)results).toArray(new String[0]);
      this.viewDefinitions = new String[this.viewNames.length];

      for(int vi = 0;vi < this.viewNames.length;vi++) {
        Object definition = this.reflector.invoke(1, new Object[] { this.viewNames[vi] });
        // A null definition is stored as an empty string, so viewDefinitions holds no nulls.
        if(definition == null) {
          this.viewDefinitions[vi] = "";
        } else {
          this.viewDefinitions[vi] = (String)definition;
        }
      }
    } else {
      this.viewNames = new String[0];
      this.viewDefinitions = new String[0];
    }
  }

  /**
   * Always returns false, so this filter hook accepts no view.
   */
  @Override
  protected boolean matchesFilter(int index, String viewName, ListNode listNode) throws Exception {
    return false;
  }
}
