package ObneTix;

/**
 * A query a connection ran: its id, SQL, start time, whether it still runs and the rows it
 * changed.
 */
class QueryStats
{
    public String id;
    public String sql;
    public PgTimestamp startTime;
    public boolean running;
    public int affectedRows;
}
