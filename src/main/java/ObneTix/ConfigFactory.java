/*
 * Builds a connection config over an empty property map and marks it initialized.
 */
package ObneTix;

public class ConfigFactory
{
	public static ConfigSource createConfig()
	{
		PropertyMap properties = new PropertyMap();
		ConnectionConfig config = new ConnectionConfig(properties);
		config.setInitialized(true);
		return config;
	}
}
