package ObneTix;

import java.util.Hashtable;

public class ErrorFactory implements MessageResolver {
    public static ErrorFactory INSTANCE = new ErrorFactory();

    private Hashtable<String, String> cache = null;

    protected ErrorFactory() {
        cache = new Hashtable<String, String>();
    }

    @Override
    public String resolve(String key, String id) {
        String res = id;

        // Only the default key is looked up; any other key returns the id itself.
        if (key.equals(ErrorBuilder.DEFAULT_KEY)) {
            String message = cache.get(id);

            // A cached null or empty message also falls back to the id.
            if (!StringUtil.isNullOrEmpty(message))
                res = message;
        }

        return res;
    }

    /**
     * Builds the exception using the shared INSTANCE as the message resolver.
     */
    public static DriverException createError(
            String key, String id, Object... args) {
        return ErrorBuilder.create(INSTANCE, key, id, args);
    }

    /**
     * Builds an SQLException of the given error type with the message and its arguments filled in.
     */
    public static SQLException create(String errorType, String message, Object... args) {
        return new SQLException(errorType, ErrorBuilder.format(message, args));
    }

    /**
     * Returns the message text for the given id under the default key.
     */
    public static String localize(String id) {
        return INSTANCE.resolve(ErrorBuilder.DEFAULT_KEY, id);
    }
}
