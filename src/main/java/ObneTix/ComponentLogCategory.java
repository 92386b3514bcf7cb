package ObneTix;

/**
 * Log category of a component; s is the storage category.
 */
final class ComponentLogCategory
{
	static final ComponentLogCategory s = new ComponentLogCategory("Storage");

	private ComponentLogCategory(String name)
	{
	}
}
