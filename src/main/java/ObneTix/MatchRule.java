package ObneTix;

import java.util.function.Predicate;

/**
 * What a statement node must satisfy: an optional name, an optional count, an optional predicate.
 */
public class MatchRule {
    private final String name;
    private final int count;
    private final Predicate<StatementNode> predicate;

    /**
     * @param name the name to match, or null for any
     * @param count the count to match, or -1 for any
     * @param predicate the test the node must pass, or null for none
     */
    public MatchRule(String name, int count, Predicate<StatementNode> predicate) {
        this.name = name;
        this.count = count;
        this.predicate = predicate;
    }

    public boolean hasName() {
        return name != null;
    }

    public String getName() {
        return name;
    }

    public boolean hasCount() {
        return count >= 0;
    }

    public int getCount() {
        return count;
    }

    public boolean hasPredicate() {
        return predicate != null;
    }

    public boolean accepts(StatementNode node) {
        return predicate == null || predicate.test(node);
    }
}
