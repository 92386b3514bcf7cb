package ObneTix;

/**
 * A list item backed by an XML element.
 */
public class XZNode
{
	private final XmlElement element;

	public XZNode(XmlElement element)
	{
		this.element = element;
	}

	public XmlElement getElement()
	{
		return element;
	}
}
