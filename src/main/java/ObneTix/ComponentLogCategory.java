package ObneTix;

/**
 * Log category of a component; STORAGE is the storage category.
 */
final class ComponentLogCategory
{
	static final ComponentLogCategory STORAGE = new ComponentLogCategory("Storage");

	private ComponentLogCategory(String name)
	{
	}
}
