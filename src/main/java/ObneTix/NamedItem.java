package ObneTix;

/**
 * An item with a value, the name of its owner and the owner's scope.
 */
class NamedItem
{
  public NamedItem(Object value, String ownerName, ScopeHolder owner)
  {
  }
}
