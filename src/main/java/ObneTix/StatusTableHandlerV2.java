package ObneTix;

/**
 * Layout version 2 of the replication status table.
 */
public class StatusTableHandlerV2 extends StatusTableHandler
{
    public StatusTableHandlerV2()
    {
        super(2);
    }

    @Override
    public StatusTableHandler create()
    {
        return new StatusTableHandlerV2();
    }
}
