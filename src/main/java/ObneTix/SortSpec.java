package ObneTix;

/**
 * One term of an ORDER BY.
 */
public class SortSpec {
}
