package ObneTix;

/**
 * Listener for the events of a log component.
 */
public interface EngineEventListener extends EngineEvents {
}
