package ObneTix;

/**
 * Layout version 3 of the replication status table.
 */
public class StatusTableHandlerV3 extends StatusTableHandler
{
    public StatusTableHandlerV3()
    {
        super(3);
    }

    @Override
    public StatusTableHandler create()
    {
        return new StatusTableHandlerV3();
    }
}
