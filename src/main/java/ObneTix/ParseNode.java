package ObneTix;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * A node of a parsed script or statement: its name, attributes, namespace prefixes, content and
 * where it stands in the source.
 */
public class ParseNode {
    /** Namespace prefixes in scope, mapped to their URIs. */
    public static class Namespaces {
        public final Map<String, String> mapping = new HashMap<String, String>();
    }

    public final Hashtable<String, Attribute> attributes = new Hashtable<String, Attribute>();
    public final Namespaces namespaceContext = new Namespaces();
    public CharSequence content;
    public String location;

    private final String name;

    public ParseNode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
