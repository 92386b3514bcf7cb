package ObneTix;

import java.text.MessageFormat;

/**
 * Builds driver exceptions from message ids resolved through a MessageResolver.
 */
public class ErrorBuilder {
    public static final String DEFAULT_KEY = "default";

    /** Resolves the id under the key and fills in the arguments. */
    public static DriverException create(MessageResolver resolver, String key, String id, Object... args) {
        return new DriverException(format(resolver.resolve(key, id), args));
    }

    /** Fills {0}, {1}, ... in the message; a message without arguments is kept as it is. */
    public static String format(String message, Object... args) {
        if (message == null || args == null || args.length == 0)
            return message;
        return MessageFormat.format(message, args);
    }
}
