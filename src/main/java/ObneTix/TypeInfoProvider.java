/*
 * Returns the shared TypeInfoRegistry instance as this provider's type information.
 */
package ObneTix;

public class TypeInfoProvider extends TypeInfoProviderBase
{
  @Override
  public TypeInfo getTypeInfo()
  {
    return TypeInfoRegistry.instance;
  }
}
