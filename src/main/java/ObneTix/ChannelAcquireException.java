package ObneTix;

/**
 * The channel of a connection could not be taken for a query.
 */
public class ChannelAcquireException extends DriverException {

	/**
	 * @param connectionBroken true when the connection itself is lost, false when there is nothing
	 *        to cancel on the server
	 */
	public ChannelAcquireException(boolean connectionBroken) {
		this(connectionBroken, connectionBroken ? "The connection is closed." : "The statement was cancelled.");
	}

	public ChannelAcquireException(boolean connectionBroken, String message) {
		super(message, connectionBroken ? "08003" : "57014", null);
	}
}
