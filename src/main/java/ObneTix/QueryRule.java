package ObneTix;

/**
 * Query rewrite rules.
 */
public enum QueryRule {
    ResolveTableAlias
}
