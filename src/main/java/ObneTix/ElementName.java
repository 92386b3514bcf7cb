package ObneTix;

/**
 * An element name in the forms it may be written in (plain or with a namespace prefix).
 */
public class ElementName {
    private final String[] names;

    public ElementName(String... names) {
        this.names = names;
    }

    /** The form the node is written in, ignoring case; the first form when it is none of them. */
    public String resolve(ParseNode node) {
        for (String name : names)
            if (name.equalsIgnoreCase(node.getName()))
                return node.getName();
        return names[0];
    }
}
