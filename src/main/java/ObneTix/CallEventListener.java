package ObneTix;

/**
 * Listener for the events of a call component.
 */
public interface CallEventListener extends CallEvents {
}
