package ObneTix;

/**
 * Which parameters and details a procedure parameter look-up returns.
 */
class ParameterQueryOptions
{
    public boolean includeInputs;
    public boolean includeReturnValue;
    public boolean includeResultColumns;
    public boolean includeOutputs;
    public boolean includeDetails;
}
