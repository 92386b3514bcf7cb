/*
 * Builds one catalog query when constructed and, in load(), turns each result row into a Routine
 * with one ProcedureColumnInfo per argument type. Schema and routine filters use exact,
 * case-sensitive equality, and a null or empty filter lets every row through. Argument names and
 * modes arrive as comma-joined text and types as a ", "-joined list, and they are split and paired
 * by position.
 */
package ObneTix;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored procedures (or the functions) with their parameters from Redshift's
 * pg_proc_info. The query reads every routine outside the system schemas, and the schema and
 * name are matched here, so the SQL carries no values.
 */
class ProcedureLoader extends RedshiftSqlBase
{
    private String schemaName;
    private String routineName;

    protected ProcedureLoader(String schemaName, String routineName, boolean procedures, QueryExecutorImpl executor)
    {
        super(buildQuery(procedures), executor);
        this.schemaName = schemaName;
        this.routineName = routineName;
    }

    private static String buildQuery(boolean procedures)
    {
        // load() reads the columns by position: 0 database, 1 schema, 2 routine name, 3 comment, 4
        // oid, 5 argument names, 6 argument modes, 7 argument types, 8 return type.
        StringBuilder query = new StringBuilder("SELECT current_database(), n.nspname, p.proname, ");
        query.append("obj_description(p.prooid, 'pg_proc'), p.prooid, ");
        query.append("array_to_string(p.proargnames, ','), array_to_string(p.proargmodes, ','), ");
        // Without proallargtypes only proargtypes is listed; with it, the full array, outputs
        // included, is cast to an oidvector so oidvectortypes can name every type.
        query.append("CASE WHEN p.proallargtypes IS NULL THEN oidvectortypes(p.proargtypes) ");
        query.append("ELSE oidvectortypes(array_to_string(p.proallargtypes, ' ')::oidvector) END, ");
        query.append("format_type(p.prorettype, NULL)\n");
        query.append("FROM pg_catalog.pg_proc_info p JOIN pg_catalog.pg_namespace n ON n.oid = p.pronamespace\n");
        query.append("WHERE p.prokind = '").append(procedures ? "p" : "f").append("' AND ");
        appendSystemSchemaFilter(query, "n.nspname");
        // Sorting by schema, name, then oid keeps overloads of one name together in oid order.
        query.append("AND n.nspname NOT IN ('pg_catalog', 'information_schema') ORDER BY 2, 3, 5");
        return query.toString();
    }

    /**
     * A routine and its parameters.
     */
    static class Routine
    {
        String catalog;
        String schema;
        String name;
        String remarks;
        String specificName;
        String returnType;
        List<ProcedureColumnInfo> parameters = new ArrayList<ProcedureColumnInfo>();
    }

    /**
     * JDBC's procedureColumnIn (1), InOut (2), Out (4) and Result (3) for pg_proc's i, b, o and t
     * (a variadic v is an input).
     */
    private static int direction(String mode)
    {
        switch (mode)
        {
            case "b": return 2;
            case "o": return 4;
            case "t": return 3;
            default: return 1;
        }
    }

    public List<Routine> load() throws Exception
    {
        setRowIndex(-1);
        List<Routine> result = new ArrayList<Routine>();
        while (nextRow())
        {
            Routine routine = new Routine();
            routine.catalog = (String) getColumnValue(0);
            routine.schema = (String) getColumnValue(1);
            routine.name = (String) getColumnValue(2);
            if (!StringUtils.isNullOrEmpty(schemaName) && !schemaName.equals(routine.schema))
                continue;
            if (!StringUtils.isNullOrEmpty(routineName) && !routineName.equals(routine.name))
                continue;
            routine.remarks = (String) getColumnValue(3);
            // Appending the oid tells overloads apart: a routine area with oid 16500 gets
            // area_16500.
            routine.specificName = routine.name + "_" + getColumnValue(4);
            routine.returnType = (String) getColumnValue(8);
            String types = (String) getColumnValue(7);
            String[] typeNames = StringUtils.isNullOrEmpty(types) ? new String[0] : types.split(", ");
            String names = (String) getColumnValue(5);
            String modes = (String) getColumnValue(6);
            // The -1 limit keeps trailing empty entries, so an empty name stays an empty name;
            // only positions past the end of the list fall back to $n.
            String[] argNames = StringUtils.isNullOrEmpty(names) ? new String[0] : names.split(",", -1);
            String[] argModes = StringUtils.isNullOrEmpty(modes) ? new String[0] : modes.split(",", -1);
            for (int i = 0; i < typeNames.length; i++)
            {
                String typeName = typeNames[i];
                // Only the type lookup uses the short name: character varying(20) is looked up as
                // varchar while the parameter keeps the full text.
                String baseType = typeName.startsWith("character varying") ? "varchar" : typeName;
                // Precision, length and scale are 0 and every parameter is nullable and required;
                // with no name or mode listed, the third argument becomes $3 with direction 1.
                routine.parameters.add(new ProcedureColumnInfo(routine.catalog, routine.schema, routine.name,
                        i < argNames.length ? argNames[i] : "$" + (i + 1),
                        direction(i < argModes.length ? argModes[i] : "i"),
                        ColumnsResultSet.sqlTypeOf(baseType, false, false), typeName, 0, 0, 0, true, true, null, i + 1));
            }
            result.add(routine);
        }
        return result;
    }
}
