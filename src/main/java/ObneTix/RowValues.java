package ObneTix;

import java.util.Vector;

/**
 * The values of a metadata row.
 */
class RowValues extends ValueList
{
    RowValues(boolean readOnly, ColumnDescriptor[] schema, Vector values, Object source)
    {
        super(readOnly, schema, values, source);
    }
}
