package ObneTix;

/**
 * Handles one packet at a time; a failure is reported as DriverException.
 */
public interface Processor {
    /**
     * Process the packet.
     *
     * @param packet the packet to process.
     * @throws DriverException if an error occurs.
     */
    void process(Packet packet) throws DriverException;
}
