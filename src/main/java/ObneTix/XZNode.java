package ObneTix;

/**
 * A list item backed by an XML element.
 */
public class XZNode
{
	private XmlElement element;

	public XmlElement getElement()
	{
		return element;
	}
}
