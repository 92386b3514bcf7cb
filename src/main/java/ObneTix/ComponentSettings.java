package ObneTix;

/**
 * Settings of a component: a named value, and the logger.
 */
interface ComponentSettings
{
	String a(String name);

	ComponentLogger d();
}
