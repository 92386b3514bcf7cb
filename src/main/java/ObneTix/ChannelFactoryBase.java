package ObneTix;

/**
 * Makes the channels of a query context.
 */
public abstract class ChannelFactoryBase {
    protected final QueryContext context;

    protected ChannelFactoryBase(QueryContext context) {
        this.context = context;
    }

    /** A new channel for the context. */
    public Channel create() {
        return createChannel();
    }

    protected abstract Channel createChannel();
}
