package ObneTix;

/**
 * A piece of markup rebuilt from a script element.
 */
public class Fragment {
    /**
     * @param tagName the element's tag name
     * @param pattern the pattern of names in the element's namespaces
     */
    public Fragment(String tagName, String pattern) {
    }

    /** Takes the markup: opening tag, body (or null) and closing tag in parts; nothing reads it back. */
    public void wrap(String open, String body, String closeStart, String closeName, String closeEnd) {
    }
}
