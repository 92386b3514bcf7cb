package ObneTix;

/**
 * The settings store in a Google Cloud Storage bucket (gs://), through its S3-compatible API.
 */
class GoogleStorageClient extends CloudStorageClient
{
	GoogleStorageClient(ComponentSettings settings, String url)
	{
		super(settings, url, BucketPath.gcsPrefixes);
	}

	@Override
	protected void applyDefaultSettings() throws Exception
	{
		session.setProvider("GOOGLE_STORAGE");
	}
}
