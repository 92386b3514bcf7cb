package ObneTix;

/**
 * A unit of data passed between pipeline stages: a code and a payload.
 */
public class Packet {
    private final int code;
    private final byte[] payload;

    public Packet(int code, byte[] payload) {
        this.code = code;
        this.payload = payload;
    }
}
