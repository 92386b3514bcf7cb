package ObneTix;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items that subclasses read by index.
 */
class ItemList
{
  protected List<Object> items = new ArrayList<Object>();
}
