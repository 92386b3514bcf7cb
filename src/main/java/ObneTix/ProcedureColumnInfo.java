/*
 * Adds no state or behaviour of its own: every constructor argument passes unchanged to
 * ProcedureParameter, so it stands wherever a ProcedureParameter or ParameterInfo is expected.
 */
package ObneTix;

/**
 * A parameter of a stored procedure as DataAccess.getProcedureColumns reports it.
 */
public class ProcedureColumnInfo extends ProcedureParameter
{
    public ProcedureColumnInfo(String catalog, String schema, String procedureName, String name, int direction,
            int dataType, String dataTypeName, int precision, int length, int scale, boolean nullable,
            boolean required, String description, int ordinal)
    {
        super(catalog, schema, procedureName, name, direction, dataType, dataTypeName, precision, length, scale,
                nullable, required, description, ordinal);
    }
}
