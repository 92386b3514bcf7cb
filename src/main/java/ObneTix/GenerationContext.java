package ObneTix;

/**
 * What a planned query node hands on to the SQL that is generated for it.
 */
public class GenerationContext {
    private int limit = -1;
    private int offset = -1;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
