package ObneTix;

/**
 * Resolves references to select-list aliases in a rule's step.
 */
public class FormulaAliasResolver {
    public void resolve(Rule rule) throws Exception {
        // The statement model of this build carries no aliases, so there is nothing to replace.
    }
}
