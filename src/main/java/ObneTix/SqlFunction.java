package ObneTix;

/**
 * Base of the SQL functions evaluated by the driver: a name, a result type (java.sql.Types) and
 * the number of arguments it takes.
 */
public abstract class SqlFunction {
    /** Converts argument values. */
    protected final Values values = new Values();

    private final String name;
    private final int minArgs;
    private final int maxArgs;

    protected SqlFunction(String name, int sqlType, int minArgs, int maxArgs) {
        this.name = name;
        this.minArgs = minArgs;
        this.maxArgs = maxArgs;
    }

    public abstract Object evaluate(EvalContext context, Object[] args) throws Exception;

    /** Throws when the number of arguments is outside the range this function takes. */
    protected void checkArgs(Object[] args) throws SQLException {
        int n = args == null ? 0 : args.length;
        if (n < minArgs || n > maxArgs)
            throw ErrorFactory.create("Function", ErrorFactory.localize("The function {0} takes {1} to {2} arguments; {3} given."),
                    name, minArgs, maxArgs, n);
    }

    protected boolean isNull(Object value) {
        return value == null;
    }

    /** Argument conversions. */
    protected static class Values {
        public String asString(Object value, String defaultValue) {
            if (value == null)
                return defaultValue;
            if (value instanceof byte[])
                return new String((byte[]) value, java.nio.charset.StandardCharsets.UTF_8);
            return value.toString();
        }

        public int asInt(Object value, int defaultValue) {
            if (value instanceof Number)
                return ((Number) value).intValue();
            String s = asString(value, null);
            if (s == null)
                return defaultValue;
            try {
                return new java.math.BigDecimal(s.trim()).intValue();
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }
}
