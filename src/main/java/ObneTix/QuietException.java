package ObneTix;

/**
 * A failure that is reported to the caller but not logged.
 */
public class QuietException extends RuntimeException {
}
