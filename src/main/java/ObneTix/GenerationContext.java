package ObneTix;

/**
 * What a planned query node hands on to the SQL that is generated for it.
 */
public class GenerationContext {
    public void setLimit(int limit) {
    }

    public void setOffset(int offset) {
    }
}
