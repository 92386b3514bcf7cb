package ObneTix;

/**
 * An entry of a ColumnList.
 */
class Column
{
}
