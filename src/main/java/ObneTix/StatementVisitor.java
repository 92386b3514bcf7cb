package ObneTix;

/**
 * Visits a statement's command and its tokens. A visit method returns the node to keep in place of
 * the one it was given.
 */
public abstract class StatementVisitor {
    protected SqlToken visitToken(SqlToken token) throws Exception {
        return token;
    }

    protected SqlCommand visitCommand(SqlCommand command) throws Exception {
        return command;
    }
}
