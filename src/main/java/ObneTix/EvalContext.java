package ObneTix;

/**
 * Context in which a SQL function is evaluated.
 */
public class EvalContext {
}
