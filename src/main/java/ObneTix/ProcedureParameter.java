package ObneTix;

/**
 * A described parameter of a stored procedure, as a statement binds it.
 */
public class ProcedureParameter extends ParameterInfo
{
    public ProcedureParameter(String catalog, String schema, String procedureName, String name, int direction,
            int dataType, String dataTypeName, int precision, int length, int scale, boolean nullable,
            boolean required, String description, int ordinal)
    {
        super(catalog, schema, procedureName, name, direction, dataType, dataTypeName, precision, length, scale,
                nullable, required, description, ordinal);
    }
}
