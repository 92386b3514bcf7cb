package ObneTix;

/**
 * Settings of a component: a named value, and the logger.
 */
interface ComponentSettings
{
	String get(String name);

	ComponentLogger logger();
}
