// Stands in for the bundled component library's markup token parser; hands on to the JDK's SAX parser.
package ObneTix;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.DefaultHandler2;

/**
 * Markup parser: transform parses the text, reports each part to the owner when the owner is a
 * Listener, and returns the character content of the markup.
 */
public class TokenParserBase {
    public boolean configuring;

    private final Object owner;
    private boolean validating;
    private boolean strict;

    public TokenParserBase(Object owner, Object scope) {
        this.owner = owner;
    }

    public void setType(int type) {
    }

    public void setValidating(boolean validating) {
        this.validating = validating;
    }

    public void setBuffering(boolean buffering) {
    }

    public void setTimeout(int timeout) {
    }

    /** A strict parser stops at the first error; otherwise only a fatal error stops it. */
    public void setStrict(boolean strict) {
        this.strict = strict;
    }

    public String transform(String markup) {
        final Listener listener = owner instanceof Listener ? (Listener) owner : null;
        final StringBuilder text = new StringBuilder();
        DefaultHandler2 handler = new DefaultHandler2() {
            private int depth;

            @Override
            public void startElement(String uri, String localName, String qName, Attributes atts) {
                depth++;
                if (listener == null)
                    return;
                listener.onStartTag(uri, localName, atts.getLength(), qName);
                for (int i = 0; i < atts.getLength(); i++)
                    listener.onAttribute(atts.getQName(i), atts.getValue(i), atts.getURI(i));
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                if (listener != null)
                    listener.onEndTag(uri, localName, depth, qName);
                depth--;
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                text.append(ch, start, length);
                if (listener != null)
                    listener.onText(new String(ch, start, length));
            }

            @Override
            public void comment(char[] ch, int start, int length) {
                if (listener != null)
                    listener.onComment(new String(ch, start, length), null, null);
            }

            @Override
            public void processingInstruction(String target, String data) {
                if (listener != null)
                    listener.onInstruction(target, data, null);
            }

            @Override
            public void startDTD(String name, String publicId, String systemId) {
                if (listener != null)
                    listener.onDeclaration(name, publicId, systemId, null);
            }

            @Override
            public void unparsedEntityDecl(String name, String publicId, String systemId, String notation) {
                if (listener != null)
                    listener.onEntity(name, publicId, systemId, notation);
            }

            @Override
            public void endDocument() {
                if (listener != null)
                    listener.onEndDocument();
            }

            @Override
            public void warning(SAXParseException e) {
                if (listener != null)
                    listener.onError(0, e.getMessage());
            }

            @Override
            public void error(SAXParseException e) throws SAXException {
                if (listener != null)
                    listener.onError(1, e.getMessage());
                if (strict)
                    throw e;
            }
        };
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setValidating(validating);
            SAXParser parser = factory.newSAXParser();
            parser.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
            parser.parse(new InputSource(new StringReader(markup)), handler);
        } catch (Exception e) {
            if (listener != null && e instanceof SAXParseException)
                listener.onError(2, e.getMessage());
            throw new ScriptException(e, 2, "Error parsing markup: " + ScriptException.describe(e));
        }
        return text.toString();
    }
}
