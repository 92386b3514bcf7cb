package ObneTix;

/**
 * Log category of a component; s is the storage category.
 */
final class dqe
{
	static final dqe s = new dqe("Storage");

	private dqe(String name)
	{
	}
}
