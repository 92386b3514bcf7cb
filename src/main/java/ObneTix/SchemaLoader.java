/*
 * Runs one catalog query for the current database's schemas, sorted by name, then in load filters
 * its rows against the connection's ignored and browsable lists, turning each remaining row into a
 * SchemaInfo.
 */
package ObneTix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the schemas, without pg_toast and other sessions' temporary schemas, and within the
 * IgnoredSchemas and BrowsableSchemas settings (as the table listing does).
 */
class SchemaLoader extends RedshiftSqlBase
{
    protected SchemaLoader(QueryExecutorImpl executor)
    {
        super(buildQuery(), executor);
    }

    private static String buildQuery()
    {
        StringBuilder query = new StringBuilder("SELECT current_database(), n.nspname FROM pg_catalog.pg_namespace n WHERE ");
        appendSystemSchemaFilter(query, "n.nspname");
        // ORDER BY 2 sorts on nspname, the second select column.
        query.append(" ORDER BY 2");
        return query.toString();
    }

    public SchemaInfo[] load() throws Exception
    {
        String[] ignored = getConnection().getIgnoredSchemas();
        String[] browsable = getConnection().getBrowsableSchemas();
        setRowIndex(-1);
        List<SchemaInfo> result = new ArrayList<SchemaInfo>();
        while (nextRow())
        {
            String schema = (String) getColumnValue(1);
            // A null list applies no filter; a schema named in both lists is dropped, because the
            // ignored check runs first.
            if (ignored != null && Arrays.asList(ignored).contains(schema))
                continue;
            if (browsable != null && !Arrays.asList(browsable).contains(schema))
                continue;
            result.add(new SchemaInfo((String) getColumnValue(0), schema));
        }
        return result.toArray(new SchemaInfo[result.size()]);
    }
}
