package ObneTix;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What a statement's SQL says about it: the procedure it calls, if any.
 */
public class StatementContext
{
    private static final Pattern CALL = Pattern.compile("^\\{?\\s*(?:CALL|EXEC|EXECUTE)\\s+([^\\s(]+).*",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private ProcedureCall procedureCall;

    public StatementContext(String sql)
    {
        Matcher m = CALL.matcher(sql == null ? "" : sql.trim());
        if (m.matches())
            procedureCall = new ProcedureCall(QualifiedName.parse(m.group(1)));
    }

    /** The call of a CALL or EXEC statement; null for other statements. */
    public ProcedureCall getProcedureCall()
    {
        return procedureCall;
    }

    /**
     * A call of a stored procedure.
     */
    public static class ProcedureCall
    {
        private QualifiedName name;

        ProcedureCall(QualifiedName name)
        {
            this.name = name;
        }

        public QualifiedName getQualifiedName()
        {
            return name;
        }
    }
}
