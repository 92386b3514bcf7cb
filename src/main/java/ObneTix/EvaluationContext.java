package ObneTix;

/**
 * The evaluation context under the name the scalar functions use.
 */
public class EvaluationContext extends EvalContext {
}
