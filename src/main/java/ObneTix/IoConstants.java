/*
 * Shared I/O constants: empty arrays, CR, LF, space, tab and CRLF byte sequences, the platform
 * file and line separators, and a short JDK version label. All are computed once when the class
 * loads.
 */
package ObneTix;

import java.io.File;

public class IoConstants
{

    public IoConstants()
    {
    }

    public static String detectLineSeparator()
    {
        return System.getProperty("line.separator", "\r\n");
    }

    /**
     * Drops everything up to and including the first dot. "1.8.0_292" gives "JDK8.0_292", "17.0.1"
     * gives "JDK0.1", and the default "1.1" gives "JDK1".
     */
    public static String detectJdkVersion()
    {
        String s = System.getProperty("java.version", "1.1");
        return (new StringBuilder()).append("JDK").append(s.substring(s.indexOf(".") + 1)).toString();
    }

    /**
     * Shared zero-length arrays. Because they are empty, callers can return them without creating
     * a new array each time.
     */
    public static final byte EMPTY_BYTES[] = new byte[0];
    public static final char EMPTY_CHARS[] = new char[0];
    public static final byte CR[] = {
        13
    };
    public static final byte LF[] = {
        10
    };
    public static final byte SPACE[] = {
        32
    };
    public static final byte TAB[] = {
        9
    };
    public static final byte CRLF[] = {
        13, 10
    };
    public static final byte DOUBLE_CRLF[] = {
        13, 10, 13, 10
    };
    public static final String FILE_SEPARATOR;
    public static final String LINE_SEPARATOR = detectLineSeparator();
    public static final byte LINE_SEPARATOR_BYTES[];
    public static final String JDK_VERSION = detectJdkVersion();

    /**
     * Static initializers run in source order, so LINE_SEPARATOR already holds its value when this
     * block converts it to bytes.
     */
    static 
    {
        FILE_SEPARATOR = File.separator;
        LINE_SEPARATOR_BYTES = CodecUtils.toBytes(LINE_SEPARATOR);
    }
}
