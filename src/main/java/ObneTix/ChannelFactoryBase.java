package ObneTix;

/**
 * Makes the channels of a query context.
 */
public abstract class ChannelFactoryBase {
    protected ChannelFactoryBase(QueryContext context) {
    }

    protected abstract Channel createChannel();
}
