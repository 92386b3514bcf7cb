package ObneTix;

/**
 * A named node met while statement tokens are walked.
 */
public interface StatementNode {
    String getName();
}
