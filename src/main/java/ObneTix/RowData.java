package ObneTix;

/**
 * The values of a row and the key that names it.
 */
class RowData
{
    RowData(String key, ValueList values)
    {
    }
}
