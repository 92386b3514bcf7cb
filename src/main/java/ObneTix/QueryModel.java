package ObneTix;

/**
 * The statement model that rewrite rules work on.
 */
public class QueryModel {
}
