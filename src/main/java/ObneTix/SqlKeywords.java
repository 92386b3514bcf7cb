package ObneTix;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Names the driver handles itself rather than the server: a statement that uses one of them can't
 * be sent on untouched.
 */
public class SqlKeywords {
    /** The functions this driver evaluates itself (the SqlFunction, ScalarFunction and AggregateFunction classes). */
    private static final Set<String> FUNCTIONS = new HashSet<String>(Arrays.asList("LEN", "CHAR_LENGTH", "RIGHT", "SUM", "MODE"));
    /** No variable is handled by this driver. */
    private static final Set<String> VARIABLES = new HashSet<String>();
    /** No command is handled by this driver. */
    private static final Set<String> COMMANDS = new HashSet<String>();

    public static boolean isReservedFunction(String name) {
        return name != null && FUNCTIONS.contains(name.toUpperCase());
    }

    public static boolean isReservedVariable(String name) {
        return name != null && VARIABLES.contains(name.toUpperCase());
    }

    public static boolean isReservedCommand(String name) {
        return name != null && COMMANDS.contains(name.toUpperCase());
    }
}
