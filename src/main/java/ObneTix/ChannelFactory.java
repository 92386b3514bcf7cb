/*
 * Supplies a plain new Channel for each creation request from the base factory.
 */
package ObneTix;

class ChannelFactory extends ChannelFactoryBase
{
	protected ChannelFactory(QueryContext ctx)
	{
		super(ctx);
	}

	@Override
	protected Channel createChannel() {
		return new Channel();
	}
}
