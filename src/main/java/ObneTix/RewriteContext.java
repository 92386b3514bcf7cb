package ObneTix;

/**
 * The statement model under the name the rewrite rules use.
 */
public class RewriteContext extends QueryModel {
}
