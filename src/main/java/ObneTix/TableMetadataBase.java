package ObneTix;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * A driver-served metadata table: fixed columns, then custom columns configured for its kind of
 * metadata.
 */
abstract class TableMetadataBase extends SystemTable
{
    protected int fixedColumnCount;
    protected PseudoColumn[] customColumns;

    protected TableMetadataBase(String name)
    {
        super(name);
    }

    /**
     * The column name to match: an exact name, or a pattern when the value holds % or _.
     */
    static class TableColumnFilter
    {
        String pattern;
        String name;
    }

    @Override
    public void initColumns() throws Exception
    {
        columnCount = fixedColumnCount;
        pseudoColumns = customColumns;
        super.initColumns();
    }

    /** No custom columns are configured for any kind of metadata. */
    protected PseudoColumn[] getCustomColumns(MetadataKind kind)
    {
        return new PseudoColumn[0];
    }

    protected ColumnInfo intColumn(int ordinal, String columnName)
    {
        return numberColumn(ordinal, columnName);
    }

    protected String getCriterion(ListNode criteria, String columnName, Results parameters)
    {
        return getCriteriaValue(criteria, columnName, parameters);
    }

    protected TableColumnFilter getColumnFilter(ListNode criteria, String columnName, Results parameters)
    {
        TableColumnFilter filter = new TableColumnFilter();
        String value = getCriterion(criteria, columnName, parameters);
        if (value != null && (value.contains("%") || value.contains("_")))
            filter.pattern = value;
        else
            filter.name = value;
        return filter;
    }

    /** The ODBC type code of a java.sql.Types code (they differ for dates, times and booleans). */
    protected int toOdbcType(int sqlType)
    {
        switch (sqlType)
        {
            case Types.DATE: return 9;
            case Types.TIME: return 10;
            case Types.TIMESTAMP: return 11;
            case Types.BOOLEAN: return Types.BIT;
            default: return sqlType;
        }
    }

    /** Whether a failure of the metadata source ends the query rather than giving no rows. */
    protected boolean isFatal(ProviderContext context, Exception e)
    {
        return true;
    }

    /** Puts the parameter's values of the custom columns after the fixed ones. */
    protected void appendCustomColumns(Vector row, ParameterInfo parameter)
    {
        for (int i = 0; customColumns != null && i < customColumns.length; i++)
            row.set(fixedColumnCount + i, parameter.getAttribute(customColumns[i].getName()));
    }

    public abstract List<MetadataRow> getRows(ProviderContext context, ListNode criteria, Results parameters)
        throws Exception;

    @Override
    public List<DataRow> fetchRows(ProviderLayer container, ListNode criteria, Results parameters) throws Exception
    {
        return new ArrayList<DataRow>(getRows((ProviderContext) container, criteria, parameters));
    }
}
