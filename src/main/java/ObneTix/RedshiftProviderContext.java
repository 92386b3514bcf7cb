/*
 * Serves procedure parameter metadata for a Redshift connection by acting as its own metadata
 * source: getMetadataSource returns this object, and getProcedureParameters runs a ProcedureLoader
 * through the stored executor, then filters each loaded routine's parameters by direction against
 * the caller's options. getNextLayer returns null, so no further provider layer follows this one.
 */
package ObneTix;

import java.util.ArrayList;
import java.util.List;

/**
 * The provider layer of a Redshift connection: procedure metadata comes from its executor.
 */
class RedshiftProviderContext implements ProviderContext, ProcedureMetadataSource
{
    private QueryExecutorImpl executor;

    RedshiftProviderContext(QueryExecutorImpl executor)
    {
        this.executor = executor;
    }

    @Override
    public ProviderLayer getNextLayer()
    {
        return null;
    }

    public ProcedureMetadataSource getMetadataSource()
    {
        return this;
    }

    /**
     * The parameters of the matching procedures; outputs (OUT, INOUT) and inputs as the options ask.
     */
    @Override
    public ParameterInfo[] getProcedureParameters(String catalog, String schema, String procedure,
            ParameterQueryOptions options) throws Exception
    {
        List<ParameterInfo> result = new ArrayList<ParameterInfo>();
        for (ProcedureLoader.Routine routine : new ProcedureLoader(schema, procedure, true, executor).load())
        {
            for (ProcedureColumnInfo p : routine.parameters)
            {
                // Direction 2 sets both flags, so such a parameter is kept when either inputs or
                // outputs are asked for; direction 3 is kept only through includeResultColumns,
                // and any other code is dropped.
                boolean input = p.getDirection() == 1 || p.getDirection() == 2;
                boolean output = p.getDirection() == 2 || p.getDirection() == 4;
                if ((input && options.includeInputs) || (output && options.includeOutputs)
                        || (p.getDirection() == 3 && options.includeResultColumns))
                    result.add(p);
            }
        }
        return result.toArray(new ParameterInfo[result.size()]);
    }
}
