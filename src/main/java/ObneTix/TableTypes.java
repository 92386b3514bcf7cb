package ObneTix;

/**
 * Table type names of the metadata calls.
 */
public class TableTypes {

	/** The type name that TableMetadataQuery gives foreign (external) tables. */
	public static final String FOREIGN = RedshiftSqlBase.externalTableType;
}
