package ObneTix;

/**
 * Listener for the events of a data component.
 */
public interface ResultListener extends ResultCallback {
}
