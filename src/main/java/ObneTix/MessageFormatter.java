package ObneTix;

import java.text.MessageFormat;

/**
 * Fills {0}, {1}, ... of a message with values.
 */
public final class MessageFormatter
{
    private MessageFormatter()
    {
    }

    public static String format(String pattern, Object[] values)
    {
        return MessageFormat.format(pattern, values);
    }
}
