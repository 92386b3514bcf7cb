package ObneTix;

/**
 * A statement of the driver's command layer: its SQL, its parameter values and, for procedure
 * calls, the described parameters, loaded from the procedure metadata.
 */
abstract class StatementBase
{
    protected StatementContext context = new StatementContext(null);
    protected String commandText;
    protected Options options = new Options();
    protected ParameterList parameters;
    protected ParameterList inputParameters;
    protected boolean closed;

    protected StatementBase()
    {
    }

    /**
     * The statement's parameter values.
     */
    static class Options
    {
        private ParamList parameters = new ParamList();

        public ParamList getParameters()
        {
            return parameters;
        }
    }

    /** The procedure a statement that is only a name (e.g. schema.proc) runs. */
    protected QualifiedName getProcedureName()
    {
        return QualifiedName.parse(commandText);
    }

    protected void prepareCommand() throws Exception
    {
        prepare(context, commandText, options.getParameters());
    }

    /** Takes the statement's SQL and values; the context is read again from the SQL. */
    protected void prepare(StatementContext context, String commandText, ParamList parameters) throws Exception
    {
        checkOpen();
        this.commandText = commandText;
        this.context = new StatementContext(commandText);
        this.options.parameters = parameters;
    }

    /** A statement that is not a procedure call has no described parameters. */
    protected void loadParameters() throws Exception
    {
        checkOpen();
        if (parameters == null)
        {
            parameters = new ParameterList();
            inputParameters = new ParameterList();
        }
    }

    protected void checkOpen() throws SQLException
    {
        if (closed)
            throw new SQLException("Statement", "The statement is closed.");
    }

    protected ProcedureMetadataSource getMetadata()
    {
        return null;
    }
}
