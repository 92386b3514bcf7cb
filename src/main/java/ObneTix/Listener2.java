package ObneTix;

/**
 * Listener for script interpreter notifications.
 */
public interface Listener2 extends Notifiable {
}
