package ObneTix;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Base of the message-section readers: walks one node cursor over the XML document with paths
 * relative to it ("..", "A/B", "A[2]") or absolute ("/Root/A"), and fills ValueHolders from the
 * text of the nodes it reaches. The document is the parent given to the constructor.
 */
public abstract class MessageBase
{
	protected String name;
	protected boolean usageCodeSet;
	private int messageType;
	private Document document;
	private Node cursor;

	protected MessageBase(Object parent, String name)
	{
		this.name = name;
		if (parent instanceof Document)
			this.document = (Document) parent;
	}

	protected abstract void process() throws ValidationException;

	public int getMessageType()
	{
		return messageType;
	}

	private Node find(String path)
	{
		if (document == null)
			return null;
		String p = path;
		while (p.length() > 1 && p.endsWith("/"))
			p = p.substring(0, p.length() - 1);
		try {
			return (Node) XPathFactory.newInstance().newXPath().evaluate(p, cursor, XPathConstants.NODE);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Moves the cursor to the node at the path; a missing node leaves it in place and returns
	 * false, or fails when the node is required.
	 */
	protected boolean selectNode(String path, boolean required) throws ValidationException
	{
		Node n = find(path);
		if (n == null) {
			if (required)
				throw new ValidationException(3006, "Missing element " + path + " in " + name + ".");
			return false;
		}
		cursor = n;
		return true;
	}

	protected void gotoNode(String path) throws ValidationException
	{
		selectNode(path, true);
	}

	protected boolean nodeExists(String path)
	{
		return find(path) != null;
	}

	/**
	 * Reads the text at the path into the holder, then moves the cursor from that node by climb.
	 */
	protected void readValue(ValueHolder holder, String path, String climb, boolean required) throws ValidationException
	{
		if (readValueInPlace(holder, path, required))
			selectNode(climb, true);
	}

	/**
	 * Reads the text at the path into the holder and leaves the cursor on that node.
	 */
	protected boolean readValueInPlace(ValueHolder holder, String path, boolean required) throws ValidationException
	{
		if (!selectNode(path, required)) {
			holder.setValue("");
			return false;
		}
		holder.setValue(cursor.getTextContent().trim());
		return true;
	}

	protected void assign(ValueHolder holder, String value) throws ValidationException
	{
		holder.setValue(value);
	}

	protected void completeReset()
	{
		usageCodeSet = false;
		cursor = document;
	}
}
