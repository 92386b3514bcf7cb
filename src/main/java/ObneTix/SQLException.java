package ObneTix;

/**
 * Driver failure tagged with the type of operation that failed ("Batch", "Function", ...).
 */
public class SQLException extends DriverException {
    private final String errorType;

    public SQLException(String errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public SQLException(String errorType, String message, Throwable cause) {
        super(message, null, cause);
        this.errorType = errorType;
    }

    public String getErrorType() {
        return errorType;
    }
}
