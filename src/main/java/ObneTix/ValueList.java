package ObneTix;

import java.util.Vector;

/**
 * Text values of a row in the order of its layout's columns.
 */
class ValueList
{
    private boolean readOnly;
    private ColumnDescriptor[] schema;
    private Vector values;
    private Object source;

    ValueList(boolean readOnly, ColumnDescriptor[] schema, Vector values, Object source)
    {
        this.readOnly = readOnly;
        this.schema = schema;
        this.values = values;
        this.source = source;
    }

    public ColumnDescriptor[] getSchema()
    {
        return schema;
    }

    public Object get(int index)
    {
        return values.get(index);
    }

    public int size()
    {
        return values.size();
    }
}
