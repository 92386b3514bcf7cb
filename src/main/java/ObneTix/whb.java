package ObneTix;

/**
 * Logger of a component: a line at a level in a category.
 */
interface whb
{
	void a(int level, dqe category, Exception e);

	void a(int level, dqe category, String message);
}
