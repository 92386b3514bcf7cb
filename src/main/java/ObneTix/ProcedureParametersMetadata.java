/*
 * Serves the sys_procedureparameters metadata table. It has 21 fixed columns plus any custom
 * columns. getRows fetches a procedure's parameters from the provider's metadata source, keeps
 * those whose names pass the ColumnName filter and turns each one into a row. Numbers and booleans
 * are stored as strings, and the two pseudo columns act only as criteria.
 */
package ObneTix;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

class ProcedureParametersMetadata extends TableMetadataBase
{
    public ProcedureParametersMetadata()
        throws Exception
    {
        super("sys_procedureparameters");
    }

    @Override
    public void initColumns()
        throws Exception
    {
        // The column array is sized from this count plus the custom columns, so adding a fixed
        // column means raising this value and filling the new index.
        fixedColumnCount = 21;
        customColumns = getCustomColumns(
            MetadataKind.CustomizedProcedureParameters
        );
        columns = new ColumnDescriptor[fixedColumnCount + customColumns.length];
        columns[0] = stringColumn(0, "CatalogName", 255);
        columns[1] = stringColumn(1, "SchemaName", 255);
        columns[2] = stringColumn(2, "ProcedureName", 512);
        columns[3] = stringColumn(3, "ColumnName", 512);
        columns[4] = intColumn(4, "Direction");
        columns[5] = intColumn(5, "DataType");
        columns[6] = stringColumn(6, "DataTypeName", 32);
        columns[7] = intColumn(7, "NumericPrecision");
        columns[8] = intColumn(8, "Length");
        columns[9] = intColumn(9, "NumericScale");
        columns[10] = booleanColumn(10, "IsNullable");
        columns[11] = booleanColumn(11, "IsRequired");
        columns[12] = booleanColumn(12, "IsArray");
        columns[13] = stringColumn(13, "Description", 512);
        columns[14] = intColumn(14, "Ordinal");
        columns[15] = stringColumn(15, "Values", 2000);
        columns[16] = booleanColumn(16, "SupportsStreams");
        columns[17] = booleanColumn(17, "IsPath");
        columns[18] = stringColumn(18, "Default", 2000);
        // The two pseudo columns only carry criteria values into getRows. Rows leave positions 19
        // and 20 null.
        columns[19] = pseudoColumn(19, "IsOdbcTypeCode", true);
        columns[20] = pseudoColumn(20, "IncludeResultColumns", true);
        super.initColumns();
    }

    @Override
    public List<MetadataRow> getRows(ProviderContext context, ListNode criteria, Results results)
        throws Exception
    {
        ProcedureMetadataSource source = (ProcedureMetadataSource)((RedshiftProviderContext)context).getMetadataSource();
        String catalog = getCriterion(criteria, "CatalogName", results);
        String schema = getCriterion(criteria, "SchemaName", results);
        String procedure = getCriterion(criteria, "ProcedureName", results);
        TableMetadataBase.TableColumnFilter columnFilter = getColumnFilter(criteria, "ColumnName", results);
        boolean odbcTypes = StringUtils.parseBoolean(getCriterion(criteria, "IsOdbcTypeCode", results), false);
        boolean includeResultColumns = StringUtils.parseBoolean(getCriterion(criteria, "IncludeResultColumns", results), false);
        // Inputs, outputs and details are always requested, and the return value never is. Result
        // columns are requested only when the IncludeResultColumns criterion is true.
        ParameterQueryOptions options = new ParameterQueryOptions();
        options.includeInputs = true;
        options.includeReturnValue = false;
        options.includeResultColumns = false;
        options.includeOutputs = true;
        options.includeDetails = true;
        if (includeResultColumns)
            options.includeResultColumns = true;
        ParameterInfo parameters[] = null;
        try
        {
            parameters = source.getProcedureParameters(catalog, schema, procedure, options);
        }
        catch (Exception e)
        {
            // Errors that isFatal does not accept are dropped, and the result is then an empty
            // list.
            if (isFatal(context, e))
                throw e;
        }
        if (parameters == null)
            return new ArrayList<>();
        List list = new ArrayList<>();
        for (int i = 0; i < parameters.length; i++)
        {
            ParameterInfo parameter = parameters[i];
            Vector vector = new Vector<>(columns.length);
            vector.setSize(columns.length);
            boolean matches = false;
            // A pattern takes priority. Without one, a null name accepts every parameter;
            // otherwise the name must match exactly, ignoring case.
            if (columnFilter.pattern != null)
                matches = StringUtils.matchesPattern(columnFilter.pattern, parameter.getName());
            else
            if (columnFilter.name == null)
                matches = true;
            else
                matches = StringUtils.equalsIgnoreCase(columnFilter.name, parameter.getName());
            if (!matches)
                continue;
            vector.set(0, parameter.getCatalog());
            vector.set(1, parameter.getSchema());
            vector.set(2, parameter.getProcedureName());
            vector.set(3, parameter.getName());
            vector.set(4, parameter.getDirection() + "");
            int type = parameter.getDataType();
            // With IsOdbcTypeCode true, the type code goes through toOdbcType before it is stored.
            if (odbcTypes)
                type = toOdbcType(parameter.getDataType());
            Object dataType = type + "";
            vector.set(5, dataType);
            vector.set(6, parameter.getDataTypeName());
            vector.set(7, parameter.getPrecision() + "");
            vector.set(8, parameter.getLength() + "");
            vector.set(9, parameter.getScale() + "");
            vector.set(10, parameter.isNullable() + "");
            vector.set(11, parameter.isRequired() + "");
            vector.set(12, StringUtils.parseBoolean(parameter.getAttribute("IsArray"), false) ? "true" : "false");
            vector.set(13, parameter.getDescription());
            vector.set(14, parameter.getOrdinal() + "");
            vector.set(15, parameter.getAttribute("values"));
            // The stream flag is true when the parameter streams input or output.
            int stream = 0;
            if (StringUtils.parseBoolean(parameter.getAttribute("StreamInput"), false) || StringUtils.parseBoolean(parameter.getAttribute("StreamOutput"), false))
                stream = 1;
            vector.set(16, stream != 0 ? "true" : "false");
            vector.set(17, StringUtils.parseBoolean(parameter.getAttribute("IsPath"), false) ? "true" : "false");
            vector.set(18, parameter.getAttribute("default"));
            // Custom columns are filled after the fixed positions 0 to 18, which were set above.
            appendCustomColumns(vector, parameter);
            list.add(new MetadataResultRow((new RowData("", new RowValues(false, rowSchema, vector, null))), true));
        }

        return list;
    }
}
