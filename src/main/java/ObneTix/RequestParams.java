package ObneTix;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named parameters of a request to an AWS service, in the order they were set. Indexed values use
 * the AWS query form "Name.member.N", counted from 1.
 */
public class RequestParams
{
	private final Map<String, String> values = new LinkedHashMap<String, String>();

	public void set(String name, String value)
	{
		if (value == null)
			values.remove(name);
		else
			values.put(name, value);
	}

	public void setIndexed(String name, String value, int index)
	{
		set(name + ".member." + (index + 1), value);
	}

	public String get(String name)
	{
		return values.get(name);
	}

	public Map<String, String> getAll()
	{
		return values;
	}
}
