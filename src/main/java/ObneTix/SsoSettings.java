package ObneTix;

/**
 * Reads the single-sign-on settings of a connection.
 */
public class SsoSettings
{
	public static String getLoginUrl(ConnectionConfig props, String defaultUrl)
	{
		String url = props.getProperty("SSOLoginURL");
		return StringUtil.isNullOrEmpty(url) ? defaultUrl : url;
	}

	/**
	 * AzureAD's token endpoint of the AzureTenant; no default for the other schemes.
	 */
	public static String getDefaultLoginUrl(ConnectionConfig props)
	{
		String tenant = props.getProperty("AzureTenant");
		if ("AzureAD".equalsIgnoreCase(props.getProperty("AuthScheme")) && !StringUtil.isNullOrEmpty(tenant))
			return "https://login.microsoftonline.com/" + tenant + "/oauth2/token";
		return null;
	}

	public static String getUser(ConnectionConfig props)
	{
		return props.getProperty("User");
	}

	public static String getPassword(ConnectionConfig props)
	{
		return props.getProperty("Password");
	}
}
