package ObneTix;

/**
 * Logger of a component: a line at a level in a category.
 */
interface ComponentLogger
{
	void log(int level, ComponentLogCategory category, Exception e);

	void log(int level, ComponentLogCategory category, String message);
}
