package ObneTix;

/**
 * The handler a catalog connection reports its events to.
 */
public interface ScriptEventHandler extends ScriptEventListener {
}
