package ObneTix;

/**
 * Base of the scalar functions; an argument count of -99 means any number of arguments.
 */
public abstract class ScalarFunction {
    protected ScalarFunction(String name, int argCount, boolean builtin) {
    }

    public abstract Object evaluate(EvaluationContext context, Object[] parameters) throws Exception;
}
