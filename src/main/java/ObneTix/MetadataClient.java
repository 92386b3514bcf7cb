package ObneTix;

/**
 * Reads the columns of tables of a database.
 */
public interface MetadataClient
{
    ColumnInfo[] getColumns(String catalog, String schema, String table, String column) throws Exception;
}
