/*
 * Holds XPath expressions for reading error codes and messages from error responses, plus
 * namespace declarations with and without the amz prefix.
 */
package ObneTix;

public class XmlErrorPaths
{
	public static final String ERROR_CODE_XPATHS[] = { "/ErrorResponse/Error/Code" };

	public static final String ERROR_MESSAGE_XPATHS[] = { "/ErrorResponse/Error/Message" };

	public static final String MESSAGE_XPATHS[] = { "/json/Message" };
	
	public static String NAMESPACE_WITH_PREFIX = "<ns prefix='amz' name='http://ns.vendor.example/ns?AmazonOps/v1/'/>";
	
	public static String NAMESPACE = "<ns name='http://ns.vendor.example/ns?AmazonOps/v1/'/>";
}
