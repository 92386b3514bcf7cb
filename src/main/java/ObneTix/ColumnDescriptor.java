package ObneTix;

/**
 * Describes one column of a result: its position (from 0), name, SQL type and sizes, the table it
 * comes from and its flags. ColumnInfo is the implementation; ResultColumn and ColumnMeta are the same
 * description under the names the JDBC metadata and the result cursors use.
 */
public interface ColumnDescriptor {

	int getOrdinal();

	String getName();

	String getLabel();

	/** The java.sql.Types code. */
	int getDataType();

	int getSqlType();

	int getColumnSize();

	int getPrecision();

	int getScale();

	String getCatalog();

	String getSchema();

	String getTable();

	boolean isNullable();

	boolean isReadOnly();

	boolean isCurrency();

	boolean isDefinitelyWritable();

	boolean isAutoIncrement();

	/** A custom property such as "native type"; null when not set. */
	String getProperty(String key);

	/** The server's own type name. */
	String getTypeName();
}
