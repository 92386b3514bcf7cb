package ObneTix;

/**
 * Names of the events fired to an EventSink.
 */
public class EventNames {
    public static String logEvent = "log";
}
