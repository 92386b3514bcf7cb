package ObneTix;

/**
 * The driver's table of server types (name, java.sql.Types code, size, digits, radix code), as
 * ColumnsResultSet.typeRows holds it.
 */
public class TypeInfoRegistry extends TypeInfo
{
    public static final TypeInfoRegistry instance = new TypeInfoRegistry();

    private TypeInfoRegistry()
    {
        super(0, 0, 0);
    }

    public Object[][] getTypes()
    {
        Object[][] types = new Object[ColumnsResultSet.typeRows.length][];
        for (int i = 0; i < types.length; i++)
            types[i] = (Object[]) ColumnsResultSet.typeRows[i];
        return types;
    }
}
