package ObneTix;

/**
 * The values of a row and the key that names it.
 */
class RowData
{
    private String key;
    private ValueList values;

    RowData(String key, ValueList values)
    {
        this.key = key;
        this.values = values;
    }

    public String getKey()
    {
        return key;
    }

    public ValueList getValues()
    {
        return values;
    }
}
