package ObneTix;

/**
 * A column reported by the executor's function and procedure look-ups.
 */
public interface RoutineInfo extends FunctionInfo
{
}
