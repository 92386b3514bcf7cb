package ObneTix;

/**
 * Base of the scalar functions; an argument count of -99 means any number of arguments.
 */
public abstract class ScalarFunction {
    private final String name;
    private final int argCount;
    private final boolean builtin;

    protected ScalarFunction(String name, int argCount, boolean builtin) {
        this.name = name;
        this.argCount = argCount;
        this.builtin = builtin;
    }

    public abstract Object evaluate(EvaluationContext context, Object[] parameters) throws Exception;
}
