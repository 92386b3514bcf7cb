package ObneTix;

/**
 * Receives notifications from a script interpreter.
 */
public interface Notifiable {
    void notify(int type, String message);
}
