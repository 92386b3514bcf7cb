package ObneTix;

/**
 * A script element that could not be parsed, with the tag it was found in and the node.
 */
public class ParseException extends Exception {
    private final String errorType;
    private final ParseNode node;

    public ParseException(String errorType, String message, ParseNode node) {
        super(message);
        this.errorType = errorType;
        this.node = node;
    }

    public String getErrorType() {
        return errorType;
    }

    /** Where the failing node stands, or "" when it is not known. */
    public String getDetails() {
        return node == null || node.location == null ? "" : "Location: " + node.location;
    }
}
