package ObneTix;

/**
 * The configuration of a Redshift connection.
 */
public interface RedshiftConfig extends PropertySource
{
	/** The objects cached for this connection. */
	ObjectCache getCache();

	/** The catalog (database) of the driver's own tables, such as the replication status table. */
	default String getCatalog()
	{
		return getProperty("Database");
	}

	/** The schema of the driver's own tables (CacheSchema). */
	default String getSchema()
	{
		return getProperty("CacheSchema");
	}
}
