package ObneTix;

import java.io.StringReader;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads an XML document and selects nodes by absolute path, e.g. "/Error/Code". Element names are
 * matched without their namespace.
 */
public class XmlReader
{
	private boolean ignoreNamespaces;
	private Document document;
	private Node selected;

	public void setOption(boolean ignoreNamespaces)
	{
		this.ignoreNamespaces = ignoreNamespaces;
	}

	public void load(String xml) throws Exception
	{
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(!ignoreNamespaces);
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		document = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		selected = null;
	}

	private Node find(String path) throws Exception
	{
		String expr = path;
		if (!ignoreNamespaces) {
			// match by local name, so documents with a default namespace are read the same way
			StringBuilder sb = new StringBuilder();
			for (String step : path.split("/")) {
				if (step.length() == 0)
					continue;
				sb.append("/*[local-name()='").append(step).append("']");
			}
			expr = sb.toString();
		}
		return (Node) XPathFactory.newInstance().newXPath().evaluate(expr, document, XPathConstants.NODE);
	}

	public boolean hasPath(String path) throws Exception
	{
		return find(path) != null;
	}

	public void select(String path) throws Exception
	{
		selected = find(path);
		if (selected == null)
			throw new Exception("No such element: " + path);
	}

	public String text()
	{
		return selected == null ? "" : selected.getTextContent();
	}
}
