package ObneTix;

/**
 * The owner scope of a named item.
 */
interface ScopeHolder
{
}
