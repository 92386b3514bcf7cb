package ObneTix;

/**
 * Settings of a component: a named value, and the logger.
 */
interface mhb
{
	String a(String name);

	whb d();
}
