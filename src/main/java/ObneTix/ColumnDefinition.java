package ObneTix;

/**
 * A column definition held by a ColumnGroup.
 */
class ColumnDefinition
{
}
