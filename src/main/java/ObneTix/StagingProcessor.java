package ObneTix;

/**
 * The staging processor of a connection whose InsertMode stages rows in S3: one per connection,
 * copied from the registered prototype; uploads through StagingUploader.
 */
public class StagingProcessor extends StagingUploader
{
	public StagingProcessor copy()
	{
		return new StagingProcessor();
	}

	/**
	 * The handler of the results of a query run while staging.
	 */
	public ResultHandler createResultHandler(QueryOptions flags)
	{
		return new DefaultResultHandler(flags);
	}
}
