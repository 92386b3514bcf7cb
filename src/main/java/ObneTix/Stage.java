package ObneTix;

/**
 * A stage of a packet pipeline: it is prepared, makes its initial packet and processes it.
 */
public abstract class Stage {
    protected QueryContext context;

    protected abstract void prepare() throws Exception;

    protected abstract Packet process(Packet packet) throws Exception;

    protected abstract Packet createInitial() throws Exception;
}
