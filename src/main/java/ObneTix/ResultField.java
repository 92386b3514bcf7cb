package ObneTix;

/**
 * A column loaded from the catalog by ColumnsResultSet.
 */
public interface ResultField extends RoutineInfo
{
}
