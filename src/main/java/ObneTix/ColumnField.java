package ObneTix;

import java.util.List;

/**
 * A catalog column built by ColumnsResultSet.createColumnField.
 */
public class ColumnField extends ColumnInfo implements ResultField
{
    public ColumnField(int ordinal, String catalog, String schema, String table, String baseTable,
            String name, String label, int sqlType, int subType, int columnSize, int precision, int scale,
            boolean aliased, boolean readOnly, boolean currency, boolean nullable, boolean definitelyWritable,
            boolean primaryKey, boolean autoIncrement, String remarks, String defaultValue, List<String> customPairs)
    {
        super(ordinal, catalog, schema, table, baseTable, name, label, sqlType, subType, columnSize, precision, scale,
                aliased, readOnly, currency, nullable, definitelyWritable, primaryKey, autoIncrement, remarks,
                defaultValue, customPairs);
    }
}
