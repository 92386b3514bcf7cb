package ObneTix;

/**
 * Database user and temporary password returned by GetClusterCredentials.
 */
public class ClusterCredentials
{
	public String driverName;
	public String fallbackName;
}
