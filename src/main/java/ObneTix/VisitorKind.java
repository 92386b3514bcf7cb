package ObneTix;

/**
 * Kinds of error-collecting visitors.
 */
public enum VisitorKind {
    FormulaAlias
}
