package ObneTix;

/**
 * Builds a packet for a query context.
 */
public class PacketBuilder {
    private final byte[] payload;
    private int code;

    public PacketBuilder(QueryContext context, byte[] payload) {
        this.payload = payload;
    }

    public PacketBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public Packet build() {
        return new Packet(code, payload);
    }
}
