package ObneTix;

import java.util.List;

/**
 * Describes one column: where it comes from, its SQL type and sizes, its flags and custom
 * name/value properties such as "native type".
 */
public class ColumnInfo implements ColumnMeta
{
    private int ordinal;
    private String catalog;
    private String schema;
    private String table;
    private String name;
    private String label;
    private int sqlType;
    private int columnSize;
    private int precision;
    private int scale;
    private boolean readOnly;
    private boolean currency;
    private boolean nullable;
    private boolean definitelyWritable;
    private boolean primaryKey;
    private boolean autoIncrement;
    private String remarks;
    private String defaultValue;
    private List<String> customPairs;

    public ColumnInfo(int ordinal, String catalog, String schema, String table, String baseTable,
            String name, String label, int sqlType, int subType, int columnSize, int precision, int scale,
            boolean aliased, boolean readOnly, boolean currency, boolean nullable, boolean definitelyWritable,
            boolean primaryKey, boolean autoIncrement, String remarks, String defaultValue, List<String> customPairs)
    {
        this.ordinal = ordinal;
        this.catalog = catalog;
        this.schema = schema;
        this.table = table;
        this.name = name;
        this.label = label;
        this.sqlType = sqlType;
        this.columnSize = columnSize;
        this.precision = precision;
        this.scale = scale;
        this.readOnly = readOnly;
        this.currency = currency;
        this.nullable = nullable;
        this.definitelyWritable = definitelyWritable;
        this.primaryKey = primaryKey;
        this.autoIncrement = autoIncrement;
        this.remarks = remarks;
        this.defaultValue = defaultValue;
        this.customPairs = customPairs;
    }

    public int getOrdinal() { return ordinal; }
    public String getCatalog() { return catalog; }
    public String getSchema() { return schema; }
    public String getTable() { return table; }
    public String getName() { return name; }
    public String getLabel() { return label; }
    public int getSqlType() { return sqlType; }
    public int getDataType() { return sqlType; }
    public int getColumnSize() { return columnSize; }
    public int getPrecision() { return precision; }
    public int getScale() { return scale; }
    public boolean isReadOnly() { return readOnly; }
    public boolean isCurrency() { return currency; }
    public boolean isNullable() { return nullable; }
    public boolean isDefinitelyWritable() { return definitelyWritable; }
    public boolean isPrimaryKey() { return primaryKey; }
    public boolean isAutoIncrement() { return autoIncrement; }
    public String getRemarks() { return remarks; }
    public String getDefaultValue() { return defaultValue; }

    /**
     * The value stored after the given name in the custom name/value pairs, or null.
     */
    public String getProperty(String key)
    {
        if (customPairs == null)
            return null;
        for (int i = 0; i + 1 < customPairs.size(); i += 2)
        {
            if (customPairs.get(i).equalsIgnoreCase(key))
                return customPairs.get(i + 1);
        }
        return null;
    }

    /**
     * The server's own type name (the "native type" property).
     */
    public String getTypeName()
    {
        return getProperty("native type");
    }
}
