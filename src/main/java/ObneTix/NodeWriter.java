package ObneTix;

/**
 * Writes a statement node back out.
 */
public class NodeWriter {
    public NodeWriter(Object owner, QueryModel model) {
    }

    public void write(SqlNode node, Object target) {
        // The statement model of this build has no text form to write.
    }
}
