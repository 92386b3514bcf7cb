package ObneTix;

/**
 * Receives named events with their data.
 */
public interface EventSink {
    void fire(String event, PropertyMap data, Object source);
}
