package ObneTix;

/**
 * Something that takes the results of a statement.
 */
public interface ResultConsumer {
}
