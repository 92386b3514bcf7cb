package ObneTix;

import java.util.ArrayList;
import java.util.List;

/**
 * An XML element: a name and an ordered list of child elements.
 */
public class XmlElement
{
	private String name;
	private final List<XmlElement> children = new ArrayList<XmlElement>();

	public String getName()
	{
		return name;
	}

	public int getChildCount()
	{
		return children.size();
	}

	public XmlElement getChild(int i)
	{
		return children.get(i);
	}

	public void insertChild(XmlElement child, int i)
	{
		children.add(i, child);
	}

	public void appendChild(XmlElement child)
	{
		children.add(child);
	}

	/** The first child with the name, or null. */
	public XmlElement findChild(String name)
	{
		for (XmlElement c : children) {
			if (name == null ? c.name == null : name.equals(c.name))
				return c;
		}
		return null;
	}

	/** Removes the first child with the name. */
	public void removeChildByName(String name)
	{
		XmlElement c = findChild(name);
		if (c != null)
			children.remove(c);
	}

	public void removeChild(XmlElement child)
	{
		children.remove(child);
	}

	public void removeChildAt(int i)
	{
		children.remove(i);
	}
}
