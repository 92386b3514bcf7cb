package ObneTix;

/**
 * A column of a function's or table's result, as returned by DataAccess.getFunctions.
 */
public interface FunctionInfo
{
}
