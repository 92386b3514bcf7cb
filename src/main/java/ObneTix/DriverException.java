package ObneTix;

/**
 * Failure reported by the driver to JDBC callers.
 */
public class DriverException extends java.sql.SQLException {
    public DriverException() {
    }

    public DriverException(String message) {
        super(message);
    }

    public DriverException(String message, String errorCode, Throwable cause) {
        super(message, errorCode, cause);
    }
}
