package ObneTix;

/**
 * A unit of data passed between pipeline stages: a code and a payload.
 */
public class Packet {
    public Packet(int code, byte[] payload) {
    }
}
