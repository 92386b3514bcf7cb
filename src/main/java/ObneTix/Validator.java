package ObneTix;

import java.util.regex.Pattern;

/**
 * Checks the names in script markup.
 */
public class Validator {
    private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_.\\-]*(:[A-Za-z_][A-Za-z0-9_.\\-]*)?");

    /** Throws unless the text is an element name, with at most one namespace prefix. */
    public static void validate(String name) throws ParseException {
        if (name == null || !NAME.matcher(name).matches())
            throw new ParseException(name, "Invalid element name: " + name, null);
    }
}
