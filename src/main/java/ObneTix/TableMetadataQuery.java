/*
 * Builds and runs a catalog query that lists tables, views and related relations with their
 * schema, type, updatability and description. buildQuery assembles SQL over pg_namespace and
 * pg_class, filtering by the requested relkind codes, system, ignored and browsable schemas, name
 * patterns and visibility restrictions, and appends a UNION ALL over SVV_EXTERNAL_TABLES when
 * external tables ('f') are requested. The constructor hands that SQL and the executor to the base
 * class; getTables then reads the result rows by position and turns each into a TableInfo.
 */
package ObneTix;

import java.util.ArrayList;
import java.util.List;

class TableMetadataQuery extends RedshiftSqlBase
{
    protected TableMetadataQuery(String catalogQualifier, String tableNamePattern, QueryExecutorImpl executor, List<String> typeAsSql)
    {
        super(buildQuery(executor, catalogQualifier, tableNamePattern, typeAsSql), executor);
    }

    /**
     * Columns come out in the order catalog, schema, name, type, is_updatable, description;
     * getTables reads them by those positions, so both must change together.
     */
    private static String buildQuery(QueryExecutorImpl executor, String catalogQualifier, String tableNamePattern, List<String> typeAsSql)
    {
        StringBuilder query = new StringBuilder("SELECT current_database() AS table_catalog, ");
        query.append("nc.nspname AS table_schema, ");
        query.append("c.relname AS table_name, ");

        // CASE branches are tried in order, so a plain table ('r') in a pg_temp_ schema is still
        // TABLE; LOCAL TEMPORARY applies only to other kinds in such schemas.
        query.append("(CASE WHEN (c.relkind = 'r') THEN '").append("TABLE").append("' ");
        // The ! escape makes the underscores literal, so only schema names starting with pg_temp_
        // match.
        query.append("WHEN (nc.nspname ~~ like_escape('pg!_temp!_%'::text, '!'::text)) THEN 'LOCAL TEMPORARY' ");
        // A view whose definition matches the case-insensitive CREATE MATERIALIZED VIEW pattern is
        // reported as a materialized view.
        query.append("WHEN c.relkind = 'v' THEN CASE WHEN pg_get_viewdef(c.oid) ~* '\\\\s*CREATE\\\\s+MATERIALIZED\\\\s+VIEW.*' THEN ")
                .append("'").append("MATERIALIZED VIEW").append("' ")
                .append("ELSE '").append("VIEW").append("' END ");
        query.append("WHEN (c.relkind = 'f') THEN '").append(RedshiftSqlBase.externalTableType).append("' ");
        query.append("WHEN (c.relkind = 'p') THEN '").append("PARTITION").append("' ");
        query.append("ELSE NULL::text END) AS table_type, ");

        // Only views are reported as not updatable.
        query.append("(CASE WHEN c.relkind NOT IN ('v') THEN 'YES' ");
        query.append(" ELSE 'NO' END) AS is_updatable, ");

        query.append("obj_description(c.oid, 'pg_class')\n");

        query.append("FROM ((pg_namespace nc JOIN pg_class c ON nc.oid = c.relnamespace");
        // On server major version 10 or later, partitions are left out unless partition browsing
        // is enabled.
        if (executor.getServerMajorVersion() >= 10 && !executor.isBrowsePartitionsEnabled())
            query.append(" AND c.relispartition = false");

        query.append(") ");

        query.append(")\nWHERE c.relkind IN ").append("(");
        // Type codes are inserted verbatim and comma-separated, so callers pass them already
        // quoted, e.g. "'r'" and "'v'" give IN ('r','v').
        boolean sep = false;
        for (String s : typeAsSql)
        {
            if (sep)
            {
                query.append(",");
            }
            query.append(s);
            sep = true;
        }
        query.append(")");
        query.append(" AND ");
        query = appendSystemSchemaFilter(query, "nc.nspname");

        if (!StringUtils.isNullOrEmpty(catalogQualifier))
        {
            appendCoalesceCondition(query.append(" AND "), "nc.nspname", catalogQualifier, "");
        }

        String ignored[] = executor.getIgnoredSchemas();
        if (ignored != null)
        {
            appendSchemaFilter(query.append(" AND "), "nc.", ignored, true);
        }
        String browsable[] = executor.getBrowsableSchemas();
        if (browsable != null)
        {
            appendSchemaFilter(query.append(" AND "), "nc.", browsable, false);
        }

        // Visibility restrictions apply only when no table name pattern is given.
        if (!StringUtils.isNullOrEmpty(tableNamePattern))
        {
            appendCoalesceCondition(query.append(" AND "), "c.relname", tableNamePattern, "");
        } else
        {
            // Without a table name pattern, apply the visibility restrictions
            String[] ownMetaTables = executor.getVisibilityRestrictions();
            if (ownMetaTables != null && ownMetaTables.length > 0)
            {
                appendTablePrivileges(query, "c.oid", ownMetaTables);
            }
        }

        // The external-table branch is added only when the exact quoted entry 'f' appears in the
        // type list.
        boolean useExternalTableMap = false;
        for (String s : typeAsSql)
        {
            if (s.equals("'f'"))
            {
                useExternalTableMap = true;
                break;
            }
        }

        if (useExternalTableMap)
        {
            // This branch must yield the same six columns as the first SELECT for UNION ALL; its
            // rows are always marked updatable with an empty description, and only the schema and
            // name filters apply to it.
            query.append("\nUNION ALL (\n");
            query.append("SELECT current_database() AS table_catalog, ");
            query.append("et.schemaname AS table_schema, et.tablename AS table_name, ");
            query.append("'").append(RedshiftSqlBase.externalTableType).append("' AS table_type, ");
            query.append("'YES' AS is_updatable, ");
            query.append("'' AS description\n");
            query.append("FROM SVV_EXTERNAL_TABLES AS et WHERE 1=1\n");

            if (!StringUtils.isNullOrEmpty(catalogQualifier))
                appendCoalesceCondition(query.append(" AND "), "schemaname", catalogQualifier, "et.");
            if (!StringUtils.isNullOrEmpty(tableNamePattern))
                appendCoalesceCondition(query.append(" AND "), "tablename", tableNamePattern, "et.");
            query.append(")");

        }

        return query.toString();
    }

    public TableInfo[] getTables(boolean keepSqlSystemTypeNames) throws Exception
    {
        setRowIndex(-1);
        List<TableInfo> result = new ArrayList<TableInfo>();
        while (nextRow())
        {
            String tableQualifier = (String) getColumnValue(0);
            String schema = (String) getColumnValue(1);
            String table = (String) getColumnValue(2);
            String type = (String) getColumnValue(3);
            String isUpdateable = (String) getColumnValue(4);
            String remarks = (String) getColumnValue(5);

            // Flat key/value list: the property name followed by its value, e.g. IsUpdateable then
            // YES.
            List<String> properties = new ArrayList<String>();
            properties.add("IsUpdateable");
            properties.add(isUpdateable);

            // Unless system names are kept, MATERIALIZED VIEW maps to VIEW, and PARTITION and
            // external tables map to TABLE; e.g. a materialized view row is returned with type
            // VIEW.
            String actualType = type;
            if (!keepSqlSystemTypeNames)
            {
                if (StringUtils.textEquals(type, "MATERIALIZED VIEW"))
                    actualType = "VIEW";
                else if (StringUtils.textEquals(type, "PARTITION"))
                    actualType = "TABLE";
                else if (StringUtils.textEquals(type, RedshiftSqlBase.externalTableType))
                    actualType = "TABLE";
            }

            // A null description becomes an empty string.
            TableInfo o = new TableInfo(tableQualifier, schema, table, actualType, "", remarks == null ? "" : remarks, false, properties);
            result.add(o);
        }

        return (TableInfo[]) result.toArray(new TableInfo[result.size()]);
    }
}
