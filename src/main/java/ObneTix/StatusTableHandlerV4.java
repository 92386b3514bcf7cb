package ObneTix;

/**
 * Layout version 4 of the replication status table.
 */
public class StatusTableHandlerV4 extends StatusTableHandler
{
    public StatusTableHandlerV4()
    {
        super(4);
    }

    @Override
    public StatusTableHandler create()
    {
        return new StatusTableHandlerV4();
    }
}
