package ObneTix;

import java.util.Vector;

/**
 * Text values of a row in the order of its layout's columns.
 */
class ValueList
{
    ValueList(boolean readOnly, ColumnDescriptor[] schema, Vector values, Object source)
    {
    }
}
