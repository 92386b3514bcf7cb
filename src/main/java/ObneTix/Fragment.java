package ObneTix;

/**
 * A piece of markup rebuilt from a script element.
 */
public class Fragment {
    private final String tagName;
    private final String pattern;
    private String text = "";

    /**
     * @param tagName the element's tag name
     * @param pattern the pattern of names in the element's namespaces
     */
    public Fragment(String tagName, String pattern) {
        this.tagName = tagName;
        this.pattern = pattern;
    }

    /** Sets the markup to the opening tag, the body (none when null) and the closing tag in its parts. */
    public void wrap(String open, String body, String closeStart, String closeName, String closeEnd) {
        text = open + (body == null ? "" : body) + closeStart + closeName + closeEnd;
    }

    public String getText() {
        return text;
    }
}
