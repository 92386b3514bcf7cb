package ObneTix;

import java.util.ArrayList;
import java.util.List;

/**
 * A call of a named function with its arguments.
 */
public class FunctionCall extends SqlExpression {
    private final Object context;
    private final NodeList arguments;

    public FunctionCall(String name, NodeList arguments) {
        this(name, null, arguments);
    }

    public FunctionCall(String name, Object context, NodeList arguments) {
        super(name);
        this.context = context;
        this.arguments = arguments == null ? new NodeList() : arguments;
    }

    public NodeList getArguments() {
        return arguments;
    }

    /** The context the call was parsed in, handed on to calls that replace it. */
    public Object getContext() {
        return context;
    }

    // As a statement of PgsqlDataAccess: a procedure call and the command that runs it

    protected QueryExecutorImpl executor;
    protected Command command;
    protected ParamList params;
    private Metadata metadata;

    /**
     * Creates the call of a procedure: CALL on servers of major version 11 or later, SELECT * FROM
     * on older ones. A name with its argument list, e.g. p(1, ?), is called as it is; a bare name
     * gets one ? per parameter.
     */
    public static FunctionCall create(QueryExecutorImpl executor, String name, ParamList params,
            Metadata metadata) {
        if (StringUtils.isEmpty(name))
            return null;
        StringBuilder sql = new StringBuilder(executor.getServerMajorVersion() >= 11 ? "CALL " : "SELECT * FROM ");
        sql.append(name);
        if (name.indexOf('(') < 0) {
            sql.append('(');
            for (int i = 0; params != null && i < params.size(); i++)
                sql.append(i == 0 ? "?" : ", ?");
            sql.append(')');
        }
        FunctionCall call = new FunctionCall(name, null);
        call.executor = executor;
        call.command = Command.parse(sql.toString(), new ParseContext());
        call.params = params;
        call.metadata = metadata;
        return call;
    }

    /** True when the parameters, and so the SQL, are known: the SQL can be cached. */
    public boolean isCached() {
        return params != null;
    }

    public Command getCommand() {
        return command;
    }

    /** False: the call's command is run by the data access. */
    public boolean isDirect() {
        return false;
    }

    public boolean isEmptyParams() {
        return params == null || params.size() == 0;
    }

    /** The procedure's parameters, whose output values are read from the call's row. */
    public List<ParameterInfo> getColumns() {
        return metadata == null ? new ArrayList<ParameterInfo>() : metadata.getParameters();
    }

    public QueryResult execute(ResultHandler handler, int mode) throws Exception {
        executor.reset(command.getSql());
        return executor.startQuery(executor, handler, command.getSql(), params, mode, true);
    }
}
