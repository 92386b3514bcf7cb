package ObneTix;

import java.util.ArrayList;
import java.util.List;

/**
 * The queries of the process's connections, by connection id.
 */
final class QueryStatsRegistry
{
    private static final List<Object[]> entries = new ArrayList<Object[]>();

    /**
     * The queries of the connection (all connections when null) with the id (all when null).
     */
    static QueryStats[] find(String connectionId, String queryId)
    {
        List<QueryStats> result = new ArrayList<QueryStats>();
        synchronized (entries)
        {
            for (Object[] entry : entries)
            {
                QueryStats stats = (QueryStats) entry[1];
                if ((connectionId == null || connectionId.equals(entry[0])) && (queryId == null || queryId.equals(stats.id)))
                    result.add(stats);
            }
        }
        return result.toArray(new QueryStats[result.size()]);
    }
}
