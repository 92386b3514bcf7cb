package ObneTix;

/**
 * A point in time in milliseconds since the epoch.
 */
public class DateTime
{
	private long time;

	public DateTime(long time)
	{
		this.time = time;
	}

	public static DateTime now()
	{
		return new DateTime(System.currentTimeMillis());
	}

	public void addSeconds(int seconds)
	{
		time += seconds * 1000L;
	}

	public long getTime()
	{
		return time;
	}
}
