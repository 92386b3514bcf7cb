/*
 * Reads the attributes of a scanned info element and sorts each one by name into a fixed set of
 * known settings or a pass-through table for attributes of type other. It then rebuilds the
 * element as markup wrapped in a Fragment. All of this work happens in the constructor, which
 * throws a ParseException on any unknown attribute before a Fragment exists. process then hands
 * the finished object to a Visitor, which reads the result through getElement and getTagName. The
 * tag name is resolved once and reused for the opening tag, the closing tag and error messages.
 */
package ObneTix;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Tracks the use of the <code>Info</code> element.
 *
 * <pre>
 * &lt;info
 *            keywords=&quot;keywords&quot;
 *            description=&quot;description&quot;
 *            title=&quot;html title&quot;
 *            treatAs=&quot;treat as&quot;
 *            url=&quot;url&quot;
 *            [user-specified]...
 *            [compileOptions=&quot;compile options&quot;]
 *            [connection=&quot;connection&quot;]
 *            [restrictUser=&quot;users&quot;]
 *            [restrictRole=&quot;roles&quot;]
 *            [validate=&quot;{true,false}&quot;]
 *            [properties=&quot;property list&quot;]
 *            /&gt;
 * </pre>
 *
 * <p><code>InfoElement</code> collects the attributes of the <code>Info</code>
 * element and rebuilds the element as a <code>Fragment</code>. Attributes of
 * type <code>other</code> are passed through; any other unknown attribute is
 * rejected.
 */
public class InfoElement implements Processor {

    /**
     * The element name in its accepted namespace forms.
     */
    static final ElementName INFO = new ElementName("info", "rsb:info", "api:info", "arc:info");  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$

    /**
     * The element's tag name (<code>&lt;Info&gt;</code> or
     * <code>&lt;api:Info&gt;</code> depending on namespace usage).
     */
    private String tagName = null;

    /**
     * The HTML, XML, or other markup to process.
     */
    private Fragment element = null;
    
    /**
     * The scanned element.
     */
    private ParseNode node = null;

    /**
     * <p>The standard constructor.
     *
     * @param node the <code>ParseNode</code> that should be used
     */
    public InfoElement(ParseNode node) throws ParseException {
        this.node = node;
        // Resolved before the attribute loop, because getTagName also feeds the message of the
        // ParseException thrown for an unknown attribute.
        this.tagName = INFO.resolve(this.node);
        String description = ""; //$NON-NLS-1$
        String keywords = ""; //$NON-NLS-1$
        String title = ""; //$NON-NLS-1$
        // treatAs is the only setting with a non-empty default, so an element without it is
        // written back with treatas="list".
        String treatAs = "list"; //$NON-NLS-1$
        String url = ""; //$NON-NLS-1$
        String properties = ""; //$NON-NLS-1$
        // Three states: -1 means validate was absent and is left out of the rebuilt tag. 1 and 0
        // mean true and false. Any value other than true in any case, for example yes, gives 0 and
        // is written back as false.
        int validate = -1;
        String compileOptions = ""; //$NON-NLS-1$
        String connection = ""; //$NON-NLS-1$
        String restrictUser = ""; //$NON-NLS-1$
        String restrictRole = ""; //$NON-NLS-1$
        // Keys are stored with an other: prefix, so an attribute x of type other is written back
        // as other:x. A repeated key keeps only its last value.
        Hashtable others = new Hashtable();
        Validator.validate(this.node.getName());
        Enumeration elements = this.node.attributes.elements();
        while (elements.hasMoreElements()) {
            Attribute attribute = (Attribute)elements.nextElement();
            String key = attribute.getName();
            String val = attribute.getValue();
            // Tests run top to bottom and the first match wins. desc, title and url are prefix
            // tests on the name as written, so descText also sets description. The remaining tests
            // lower-case the name first, so TreatAs and treatas both match. prop is a prefix test,
            // so properties and propList both set properties. A repeated attribute overwrites the
            // earlier value.
            if (key.startsWith("desc")) //$NON-NLS-1$
                description = val;
            else if (key.startsWith("title")) //$NON-NLS-1$
                title = val;
            else if (key.startsWith("url"))
                url = val;
            else if (key.toLowerCase().equals("treatas"))
                treatAs  = val;
            else if (key.toLowerCase().equals("keywords"))
                keywords = val;
            else if (key.toLowerCase().startsWith("prop"))
                properties = val;
            else if (key.toLowerCase().equals("validate"))
                validate = val.toLowerCase().equals("true") ? 1 : 0;
            else if (key.toLowerCase().equals("compileoptions"))
                compileOptions = val;
            else if (key.toLowerCase().equals("connection"))
                connection = val;
            else if (key.toLowerCase().equals("restrictuser"))
                restrictUser = val;
            else if (key.toLowerCase().equals("restrictrole"))
                restrictRole = val;
            else if (attribute.getType().equals("other"))
                others.put("other:" + key, val);
            else
                throw new ParseException(getTagName(), "Attribute " + key + " is not recognized by Info keyword.", node);
        }
        // Values are appended verbatim, and every fixed setting is written even when empty, for
        // example description="".
        StringBuilder buf = new StringBuilder();
        buf.append("<").append(getTagName()).append(" ") //$NON-NLS-1$ //$NON-NLS-2$
          .append("description=\"").append(description) //$NON-NLS-1$
          .append("\" ").append("keywords=\"").append(keywords) //$NON-NLS-1$ //$NON-NLS-2$
          .append("\" ").append("title=\"").append(title) //$NON-NLS-1$ //$NON-NLS-2$
          .append("\" ").append("treatas=\"").append(treatAs) //$NON-NLS-1$ //$NON-NLS-2$
          .append("\" ").append("url=\"").append(url) //$NON-NLS-1$ //$NON-NLS-2$
          .append("\" ").append("properties=\"").append(properties) //$NON-NLS-1$//$NON-NLS-2$
          .append("\" ").append("compileoptions=\"").append(compileOptions) //$NON-NLS-1$//$NON-NLS-2$
          .append("\" ").append("connection=\"").append(connection) //$NON-NLS-1$//$NON-NLS-2$
          .append("\" ").append("restrictuser=\"").append(restrictUser) //$NON-NLS-1$//$NON-NLS-2$
          .append("\" ").append("restrictrole=\"").append(restrictRole); //$NON-NLS-1$//$NON-NLS-2$
        // Each pass closes the previous value's quote before starting the next attribute.
        // Hashtable enumeration order is unspecified, so pass-through attributes may come out in
        // any order.
        Enumeration names = others.keys();
        while (names.hasMoreElements()) {
            String key = (String)names.nextElement();
            buf.append("\" ").append(key).append("=\"").append((String)others.get(key)); //$NON-NLS-1$//$NON-NLS-2$
        }
        // Closes the quote of the last value written, whether it came from the fixed settings or
        // from the pass-through table.
        buf.append("\" ");
        // validate comes after the pass-through attributes and is written only when it was given.
        if (validate != -1)
            buf.append("validate=\"").append(validate == 1 ? "true" : "false").append("\" ");
        // The tag ends with > rather than />, because the closing tag is passed to wrap
        // separately.
        buf.append(">");
        // The Fragment gets the tag name and a pattern built from the node's namespace mapping.
        this.element = new Fragment(getTagName(), PatternUtils.toPattern(this.node.namespaceContext.mapping)); //$NON-NLS-1$
        // Missing or empty body content is passed as null rather than an empty string. The closing
        // tag is passed in three pieces: </, the tag name and >.
        this.element.wrap(buf.toString(),
            (this.node.content != null && this.node.content.length() > 0
              ? this.node.content.toString() : null), "</", getTagName(), ">"); //$NON-NLS-1$//$NON-NLS-2$
    }
    
    /**
     * See <code>Processor</code>
     */
    @Override
    public void process(Visitor visitor)
        throws VisitException {
        // The order is fixed: start at the node's location, visit this element, then end.
        visitor.visitStart(this.node.location);
        visitor.visit(this);
        visitor.visitEnd(this);
    }

    /**
     * Returns the <code>Fragment</code> for the <code>Info</code> element.
     */
    public Fragment getElement() {

        // Set once in the constructor, so it is never null once construction has succeeded.
        return this.element;
    }
    
    /**
     * Returns the tag name (<code>Info</code> or <code>api:Info</code>
     * depending on namespace usage).
     */
    public String getTagName() {

        return this.tagName;
    }
}
