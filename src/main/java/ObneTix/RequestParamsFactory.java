package ObneTix;

/**
 * Creates the parameter set of an AWS request.
 */
public class RequestParamsFactory
{
	public static RequestParams create()
	{
		return new RequestParams();
	}
}
