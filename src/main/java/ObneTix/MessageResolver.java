package ObneTix;

/**
 * Looks up the text of a message by its key and id.
 */
public interface MessageResolver {
    String resolve(String key, String id);
}
