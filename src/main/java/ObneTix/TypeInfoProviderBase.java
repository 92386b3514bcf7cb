package ObneTix;

/**
 * A source of the driver's type information.
 */
public abstract class TypeInfoProviderBase
{
    public abstract TypeInfo getTypeInfo();
}
