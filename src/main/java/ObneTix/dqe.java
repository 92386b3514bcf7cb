package ObneTix;

/**
 * Log category of a component; s is the storage category.
 */
final class dqe
{
	static final dqe s = new dqe("Storage");

	final String name;

	private dqe(String name)
	{
		this.name = name;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
