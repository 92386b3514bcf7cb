package ObneTix;

/**
 * Writes a statement node back out.
 */
public class NodeWriter {
    private final Object owner;
    private final QueryModel model;

    public NodeWriter(Object owner, QueryModel model) {
        this.owner = owner;
        this.model = model;
    }

    public void write(SqlNode node, Object target) {
        // The statement model of this build has no text form to write.
    }
}
