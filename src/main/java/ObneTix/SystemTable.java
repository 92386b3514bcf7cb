package ObneTix;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * A table the driver serves itself (sys_...): its columns, then the rows for a query's criteria.
 * The criteria only narrow what a table may return: the caller still applies the WHERE clause to
 * the rows.
 */
abstract class SystemTable
{
    private String name;
    protected ColumnDescriptor[] columns;
    protected int columnCount;
    protected PseudoColumn[] pseudoColumns;
    protected ColumnDescriptor[] rowSchema;

    protected SystemTable(String name)
    {
        this.name = name;
    }

    /**
     * Called by subclasses after they set the fixed columns: adds the pseudo columns after them
     * and takes the column list as the row layout.
     */
    public void initColumns() throws Exception
    {
        for (int i = 0; pseudoColumns != null && i < pseudoColumns.length; i++)
        {
            if (columns[columnCount + i] == null)
                columns[columnCount + i] = pseudoColumn(columnCount + i, pseudoColumns[i].getName(), false);
        }
        rowSchema = columns;
    }

    private ColumnInfo column(int ordinal, String columnName, int sqlType, int size, List<String> properties)
    {
        return new ColumnInfo(ordinal, "", "", name, name, columnName, columnName, sqlType, 0, size, size, 0, false,
                true, false, true, false, false, false, "", null, properties);
    }

    protected ColumnInfo stringColumn(int ordinal, String columnName, int size)
    {
        return column(ordinal, columnName, Types.VARCHAR, size, null);
    }

    protected ColumnInfo numberColumn(int ordinal, String columnName)
    {
        return column(ordinal, columnName, Types.INTEGER, 10, null);
    }

    protected ColumnInfo booleanColumn(int ordinal, String columnName)
    {
        return column(ordinal, columnName, Types.BOOLEAN, 1, null);
    }

    protected ColumnInfo dateTimeColumn(int ordinal, String columnName)
    {
        return column(ordinal, columnName, Types.TIMESTAMP, 29, null);
    }

    /**
     * A column that only takes input in the criteria (an option of the query), marked with the
     * "pseudo" property; hidden ones are left out of SELECT *.
     */
    protected ColumnInfo pseudoColumn(int ordinal, String columnName, boolean hidden)
    {
        List<String> properties = new ArrayList<String>();
        properties.add("pseudo");
        properties.add("true");
        properties.add("hidden");
        properties.add(String.valueOf(hidden));
        return column(ordinal, columnName, Types.VARCHAR, 2000, properties);
    }

    /**
     * The value the criteria require for the column, with its parameters resolved; null when the
     * criteria do not fix it.
     */
    protected String getCriteriaValue(ListNode criteria, String columnName, Results parameters)
    {
        return null;
    }

    public abstract List<DataRow> fetchRows(ProviderLayer container, ListNode criteria, Results parameters)
        throws Exception;
}
