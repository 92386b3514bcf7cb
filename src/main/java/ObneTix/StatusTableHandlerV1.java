package ObneTix;

/**
 * Layout version 1 of the replication status table.
 */
public class StatusTableHandlerV1 extends StatusTableHandler
{
    public StatusTableHandlerV1()
    {
        super(1);
    }

    @Override
    public StatusTableHandler create()
    {
        return new StatusTableHandlerV1();
    }
}
