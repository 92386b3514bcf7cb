/*
 * NamedItem whose first constructor argument is always null.
 */
package ObneTix;

final class NamedDescriptor extends NamedItem
{
  public NamedDescriptor(String ownerName, ScopeHolder owner)
  {
    super(null, ownerName, owner);
  }
}
