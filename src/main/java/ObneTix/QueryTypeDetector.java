/*
 * Walks a parsed statement and flags any reserved function or reserved variable, and any reserved
 * command. isClean is true only when neither was found.
 */
package ObneTix;

class QueryTypeDetector extends StatementVisitor
{

    public QueryTypeDetector()
    {
        statementMatched = false;
        commandMatched = false;
    }

    public boolean isClean()
    {
        return !statementMatched && !commandMatched;
    }

    @Override
    protected SqlToken visitToken(SqlToken token)
        throws Exception
    {
        // Quoted tokens and literals are skipped, so reserved words that appear inside strings or
        // quoted identifiers do not count.
        if (token != null && !token.isQuoted() && !token.isLiteral())
        {
            String text = token.getText();
            if (SqlKeywords.isReservedFunction(text) || SqlKeywords.isReservedVariable(text))
            {
                statementMatched = true;
                // A token that matches is returned without being passed to the base visitor.
                return token;
            }
        }
        return super.visitToken(token);
    }

    @Override
    protected SqlCommand visitCommand(SqlCommand command)
        throws Exception
    {
        // Only a NamedCommand whose name is a reserved command is flagged; any other command goes
        // to the base visitor.
        if ((command instanceof NamedCommand) && SqlKeywords.isReservedCommand(((NamedCommand)command).getName()))
        {
            commandMatched = true;
            return command;
        } else
        {
            return super.visitCommand(command);
        }
    }

    private boolean statementMatched;
    private boolean commandMatched;
}
