package ObneTix;

/**
 * Listener for the callbacks of a markup token parser.
 */
public interface EventListener extends Listener {
}
