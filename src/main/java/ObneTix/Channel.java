package ObneTix;

/**
 * A channel made for a query by a ChannelFactoryBase.
 */
public class Channel {
}
