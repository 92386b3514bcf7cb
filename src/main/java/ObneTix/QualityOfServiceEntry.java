package ObneTix;

/**
 * A quality-of-service classification code and its value.
 */
public class QualityOfServiceEntry
{
	public final String type;
	public final String value;

	public QualityOfServiceEntry(String type, String value)
	{
		this.type = type;
		this.value = value;
	}
}
