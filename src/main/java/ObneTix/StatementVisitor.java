package ObneTix;

import java.util.List;

/**
 * Walks a statement: the command first, then each of its tokens. A visit method returns the node
 * to keep in place of the one it was given.
 */
public abstract class StatementVisitor {
    public void visit(SqlCommand command) throws Exception {
        if (visitCommand(command) == null)
            return;
        List<SqlToken> tokens = command.getTokens();
        for (int i = 0; i < tokens.size(); i++)
            tokens.set(i, visitToken(tokens.get(i)));
    }

    protected SqlToken visitToken(SqlToken token) throws Exception {
        return token;
    }

    protected SqlCommand visitCommand(SqlCommand command) throws Exception {
        return command;
    }
}
