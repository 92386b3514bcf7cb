package ObneTix;

/**
 * AWS access key, secret key and optional session token.
 */
public class AwsCredentials
{
	public String accessKey;
	public String secretKey;
	public String sessionToken;
}
