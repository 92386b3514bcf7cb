package ObneTix;

/**
 * Receiver of what a protocol stream reads: the stream hands every received run of bytes to it.
 */
public interface MessageHandler extends StreamByteSink {
}
