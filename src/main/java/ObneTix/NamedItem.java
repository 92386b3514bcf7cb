package ObneTix;

/**
 * An item with a value, the name of its owner and the owner's scope.
 */
class NamedItem
{
  protected Object value;
  protected String ownerName;
  protected ScopeHolder owner;

  public NamedItem(Object value, String ownerName, ScopeHolder owner)
  {
    this.value = value;
    this.ownerName = ownerName;
    this.owner = owner;
  }
}
