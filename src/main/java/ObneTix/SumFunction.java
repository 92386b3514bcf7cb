package ObneTix;

/**
 * Scalar "SUM" that returns its first argument unchanged, or null when there are no arguments.
 */
class SumFunction extends ScalarFunction
{
  public SumFunction(boolean isBuiltin)
  {
    super("SUM", -99, isBuiltin);
  }

  @Override
  public Object evaluate(EvaluationContext context, Object[] parameters)
    throws Exception
  {
    if ((parameters == null) || (parameters.length <= 0)) {
      return null;
    }
    return parameters[0];
  }
}
