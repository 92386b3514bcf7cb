/*
 * Declares the full parameter look-up with options and a default shortcut built on it.
 */
package ObneTix;

/**
 * Reads the parameters of stored procedures.
 */
interface ProcedureMetadataSource
{
    ParameterInfo[] getProcedureParameters(String catalog, String schema, String procedure,
            ParameterQueryOptions options) throws Exception;

    /** The inputs and outputs of the matching procedures. */
    default ProcedureParameter[] getProcedureParameters(String catalog, String schema, String procedure)
        throws Exception
    {
        // The shortcut turns on inputs and outputs only; return value, result columns and details
        // stay off.
        ParameterQueryOptions options = new ParameterQueryOptions();
        options.includeInputs = true;
        options.includeOutputs = true;
        ParameterInfo[] found = getProcedureParameters(catalog, schema, procedure, options);
        ProcedureParameter[] result = new ProcedureParameter[found.length];
        for (int i = 0; i < found.length; i++)
            result[i] = (ProcedureParameter) found[i];
        return result;
    }
}
