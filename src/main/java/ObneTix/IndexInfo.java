/*
 * One row per column per index, shaped like a DatabaseMetaData.getIndexInfo row; IndexLoader
 * builds every instance and then sorts them by nonUnique, name and ordinal.
 */
package ObneTix;

/**
 * One column of one index, in the order of DatabaseMetaData.getIndexInfo.
 */
public class IndexInfo
{
    public String catalog;
    public String schema;
    public String table;
    public boolean nonUnique;
    public String name;
    public int type;
    /**
     * The column's 1-based position in the index key, or 0 when it was not found there.
     */
    public int ordinal;
    public String column;
    /**
     * IndexLoader always sets "A" here, and null for filter.
     */
    public String ascOrDesc;
    public String filter;

    public IndexInfo(String catalog, String schema, String table, boolean nonUnique, String name, int type,
            int ordinal, String column, String ascOrDesc, String filter)
    {
        this.catalog = catalog;
        this.schema = schema;
        this.table = table;
        this.nonUnique = nonUnique;
        this.name = name;
        this.type = type;
        this.ordinal = ordinal;
        this.column = column;
        this.ascOrDesc = ascOrDesc;
        this.filter = filter;
    }
}
