package ObneTix;

/**
 * A quality-of-service classification code and its value.
 */
public class QualityOfServiceEntry
{
	public QualityOfServiceEntry(String type, String value)
	{
	}
}
