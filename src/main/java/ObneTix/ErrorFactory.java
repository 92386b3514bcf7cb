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
}
